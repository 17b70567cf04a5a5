/*
 * Fills the repository fields of a CourseSearchViewModel that already exists, using ten stored
 * providers. injectMembers pulls one value from each provider and passes eight of them to the
 * base-class setters in BaseViewModel_MembersInjector. The last two go to this class's static
 * setters, which write straight into the view model's fields. CourseSearchViewModel_Factory also
 * calls these static setters after constructing an instance, so both paths set the same fields in
 * the same base-first order.
 */
package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseSearchViewModel_MembersInjector implements MembersInjector<CourseSearchViewModel> {
    private final Provider<BleRepository> bleRepositoryProvider;

    private final Provider<DeviceRepository> deviceRepositoryProvider;

    private final Provider<LoginRepository> loginRepositoryProvider;

    private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

    private final Provider<NotificationRepository> notificationRepositoryProvider;

    private final Provider<ActivityRepository> activityRepositoryProvider;

    private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

    private final Provider<PlaceRepository> placeRepositoryProvider;

    /**
     * This provider feeds the subclass's own searchHistoryRepository field, while
     * searchHistoryRepositoryProvider feeds the base-class field of the same type.
     */
    private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider2;

    /**
     * The constructor only keeps the providers, and no repository is resolved until injectMembers
     * runs. The argument order must match the fields, because the two SearchHistoryRepository
     * providers can be swapped without a compile error.
     */
    public CourseSearchViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<LiveTrackRepository> liveTrackRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<ActivityRepository> activityRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
            Provider<PlaceRepository> placeRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider2) {
        this.bleRepositoryProvider = bleRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.activityRepositoryProvider = activityRepositoryProvider;
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
        this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
        this.placeRepositoryProvider = placeRepositoryProvider;
        this.searchHistoryRepositoryProvider2 = searchHistoryRepositoryProvider2;
    }

    /**
     * This has the same parameters and order as the constructor but returns the injector typed as
     * the MembersInjector interface.
     */
    public static MembersInjector<CourseSearchViewModel> create(
            Provider<BleRepository> bleRepositoryProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<LiveTrackRepository> liveTrackRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<ActivityRepository> activityRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
            Provider<PlaceRepository> placeRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider2) {
        return new CourseSearchViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, placeRepositoryProvider, searchHistoryRepositoryProvider2);
    }

    @Override
    public void injectMembers(CourseSearchViewModel instance) {
        // Each injection calls every provider's get afresh, so injecting twice can replace fields
        // with new objects if the providers are unscoped. Base-class fields are set first, then
        // the two subclass fields.
        BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
        // This targets the base-class searchHistoryRepository field. The subclass field with the
        // same name is filled separately from the second provider at the end.
        BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
        // This unqualified call resolves to this class's own static setter, not the base-class
        // one.
        injectPlaceRepository(instance, placeRepositoryProvider.get());
        injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider2.get());
    }

    /**
     * Writes the field directly, so placeRepository must be visible from this package and cannot
     * be private. There is no null check, and a null argument is stored as is.
     */
    public static void injectPlaceRepository(CourseSearchViewModel instance,
            PlaceRepository placeRepository) {
        instance.placeRepository = placeRepository;
    }

    /**
     * This has the same name as a setter in BaseViewModel_MembersInjector, but it assigns
     * CourseSearchViewModel's own searchHistoryRepository field. Calls qualified with
     * BaseViewModel_MembersInjector reach the base-class field instead.
     */
    public static void injectSearchHistoryRepository(CourseSearchViewModel instance,
            SearchHistoryRepository searchHistoryRepository) {
        instance.searchHistoryRepository = searchHistoryRepository;
    }
}
