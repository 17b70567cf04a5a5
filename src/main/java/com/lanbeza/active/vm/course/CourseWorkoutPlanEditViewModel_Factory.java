/*
 * Builds a ready-to-use CourseWorkoutPlanEditViewModel with no constructor arguments, then fills
 * its fields in two passes. The constructor or the static create stores eleven repository
 * providers. Each call to get creates a new instance through newInstance. It then hands eight
 * repositories to BaseViewModel_MembersInjector, and finally the workout repository plus a second
 * BLE and device repository to the view model's own injector. Nothing is kept between calls except
 * the providers, so each get returns a separate view model object.
 */
package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.course.WorkoutRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseWorkoutPlanEditViewModel_Factory implements Factory<CourseWorkoutPlanEditViewModel> {
    /**
     * Supplies the BleRepository given to the base-class injector; it is kept apart from
     * ownBleRepositoryProvider, and both are queried on each get.
     */
    private final Provider<BleRepository> bleRepositoryProvider;

    /**
     * Supplies the DeviceRepository for the base-class injector; ownDeviceRepositoryProvider feeds
     * the subclass assignment instead.
     */
    private final Provider<DeviceRepository> deviceRepositoryProvider;

    private final Provider<LoginRepository> loginRepositoryProvider;

    private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

    private final Provider<NotificationRepository> notificationRepositoryProvider;

    private final Provider<ActivityRepository> activityRepositoryProvider;

    private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

    private final Provider<WorkoutRepository> workoutRepositoryProvider;

    /**
     * Used only for the value passed to
     * CourseWorkoutPlanEditViewModel_MembersInjector.injectBleRepository, which runs after the
     * base injection.
     */
    private final Provider<BleRepository> ownBleRepositoryProvider;

    /**
     * Used only for the subclass injectDeviceRepository call, which runs last in get.
     */
    private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

    /**
     * Arguments are matched by position, so swapping the two BleRepository providers or the two
     * DeviceRepository providers would still compile but route each repository to the other
     * target.
     */
    public CourseWorkoutPlanEditViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<LiveTrackRepository> liveTrackRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<ActivityRepository> activityRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
            Provider<WorkoutRepository> workoutRepositoryProvider,
            Provider<BleRepository> ownBleRepositoryProvider,
            Provider<DeviceRepository> ownDeviceRepositoryProvider) {
        this.bleRepositoryProvider = bleRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.activityRepositoryProvider = activityRepositoryProvider;
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
        this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
        this.workoutRepositoryProvider = workoutRepositoryProvider;
        this.ownBleRepositoryProvider = ownBleRepositoryProvider;
        this.ownDeviceRepositoryProvider = ownDeviceRepositoryProvider;
    }

    /**
     * Each call pulls one value from every provider, so the view model receives whatever its
     * providers hand out at that moment.
     */
    @Override
    public CourseWorkoutPlanEditViewModel get() {
        // No dependency is passed at construction time; every repository field is still unset
        // while the view model's constructor runs.
        CourseWorkoutPlanEditViewModel instance = newInstance();
        // Base-class fields are assigned first, in the same order used by
        // CourseWorkoutPlanEditViewModel_MembersInjector.injectMembers, so both routes produce the
        // same field values.
        BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
        // The three subclass assignments come after the eight base ones; moving them earlier would
        // not change the values but would break the match with injectMembers.
        CourseWorkoutPlanEditViewModel_MembersInjector.injectWorkoutRepository(instance, workoutRepositoryProvider.get());
        // The BleRepository written here comes from ownBleRepositoryProvider, not from the
        // provider already given to the base injector.
        CourseWorkoutPlanEditViewModel_MembersInjector.injectBleRepository(instance, ownBleRepositoryProvider.get());
        CourseWorkoutPlanEditViewModel_MembersInjector.injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
        return instance;
    }

    /**
     * Does nothing beyond forwarding to the constructor, with the arguments in the same order.
     */
    public static CourseWorkoutPlanEditViewModel_Factory create(
            Provider<BleRepository> bleRepositoryProvider,
            Provider<DeviceRepository> deviceRepositoryProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<LiveTrackRepository> liveTrackRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<ActivityRepository> activityRepositoryProvider,
            Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
            Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
            Provider<WorkoutRepository> workoutRepositoryProvider,
            Provider<BleRepository> ownBleRepositoryProvider,
            Provider<DeviceRepository> ownDeviceRepositoryProvider) {
        return new CourseWorkoutPlanEditViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, workoutRepositoryProvider, ownBleRepositoryProvider, ownDeviceRepositoryProvider);
    }

    /**
     * Kept separate from get so callers can build an empty view model and inject its fields later
     * through the members injector.
     */
    public static CourseWorkoutPlanEditViewModel newInstance() {
        return new CourseWorkoutPlanEditViewModel();
    }
}
