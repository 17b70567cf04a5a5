/*
 * Builds a fully wired CourseSearchViewModel on request. It holds ten repository providers,
 * creates the view model through its no-argument constructor, then pulls one value from each
 * provider and passes it to a setter: eight go to the shared base-class setters and two to the
 * view model's own setters. The constructor or the static create method records the providers
 * once, and each later call to get yields a new view model. Two providers supply
 * SearchHistoryRepository: the first fills the base-class field and the second fills the subclass
 * field.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseSearchViewModel_Factory implements Factory<CourseSearchViewModel> {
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
     * This is a second SearchHistoryRepository source, separate from
     * searchHistoryRepositoryProvider because it feeds CourseSearchViewModel's own field rather
     * than the base-class one. Whether the two hand out the same object depends on how they were
     * bound.
     */
    private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider2;

    /**
     * The constructor only stores the providers, and no repository is created until get runs. Two
     * parameters share the SearchHistoryRepository type, so swapping them still compiles but fills
     * the base and subclass fields the other way round.
     */
    public CourseSearchViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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

    @Override
    public CourseSearchViewModel get() {
        // Construction happens before any injection, so code in CourseSearchViewModel's
        // constructor sees every repository field not yet set by this factory.
        CourseSearchViewModel instance = newInstance();
        // Every provider's get is called again on each call of this method, so whether two view
        // models share a repository is decided by the providers, not here. The eight base-class
        // setters all run before the two subclass setters.
        BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
        // This fills the base-class searchHistoryRepository field. The last setter below fills the
        // subclass field of the same name from the second provider.
        BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
        CourseSearchViewModel_MembersInjector.injectPlaceRepository(instance, placeRepositoryProvider.get());
        CourseSearchViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider2.get());
        return instance;
    }

    /**
     * This static entry point is equivalent to calling the constructor and takes the same ten
     * providers in the same order.
     */
    public static CourseSearchViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<LiveTrackRepository> liveTrackRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<ActivityRepository> activityRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
            Provider<PlaceRepository> placeRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider2) {
        return new CourseSearchViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, placeRepositoryProvider, searchHistoryRepositoryProvider2);
    }

    /**
     * Returns a view model with no repository set. The get method calls this first and then
     * injects every field.
     */
    public static CourseSearchViewModel newInstance() {
        return new CourseSearchViewModel();
    }
}
