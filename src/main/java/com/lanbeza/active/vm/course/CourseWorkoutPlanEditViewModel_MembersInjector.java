/*
 * Fills the repository fields of an already created CourseWorkoutPlanEditViewModel. The
 * constructor or create stores eleven providers, and injectMembers draws one value from each and
 * assigns it. Eight go through BaseViewModel_MembersInjector. The last three go through this
 * class's static inject methods, which write straight into the instance's workoutRepository,
 * bleRepository and deviceRepository fields. CourseWorkoutPlanEditViewModel_Factory.get calls the
 * same static methods in the same order, so changing the set or order of assignments in one place
 * without the other would make factory-built and member-injected instances differ.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseWorkoutPlanEditViewModel_MembersInjector implements MembersInjector<CourseWorkoutPlanEditViewModel> {
    /**
     * Feeds the base-class BLE assignment; ownBleRepositoryProvider, declared below, feeds the
     * subclass one.
     */
    private final Provider<BleRepository> bleRepositoryProvider;

    private final Provider<DeviceRepository> deviceRepositoryProvider;

    private final Provider<LoginRepository> loginRepositoryProvider;

    private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

    private final Provider<NotificationRepository> notificationRepositoryProvider;

    private final Provider<ActivityRepository> activityRepositoryProvider;

    private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

    private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

    /**
     * Only consumer is injectWorkoutRepository, the first of the three subclass assignments.
     */
    private final Provider<WorkoutRepository> workoutRepositoryProvider;

    /**
     * Second BleRepository source, kept apart from bleRepositoryProvider so the base and subclass
     * targets can receive different objects.
     */
    private final Provider<BleRepository> ownBleRepositoryProvider;

    /**
     * Second DeviceRepository source, used only by the final injectDeviceRepository call.
     */
    private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

    /**
     * Providers are stored unqueried; nothing is fetched until injectMembers runs, so a provider
     * that fails only fails at injection time.
     */
    public CourseWorkoutPlanEditViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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
     * Returns the interface type, so callers see only injectMembers and the static helpers stay
     * reachable through the class name.
     */
    public static MembersInjector<CourseWorkoutPlanEditViewModel> create(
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
        return new CourseWorkoutPlanEditViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, workoutRepositoryProvider, ownBleRepositoryProvider, ownDeviceRepositoryProvider);
    }

    /**
     * The instance must already exist; this only assigns fields and creates nothing.
     */
    @Override
    public void injectMembers(CourseWorkoutPlanEditViewModel instance) {
        // Base-class repositories are set before the subclass fields, in the same order the
        // factory uses.
        BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
        // Unqualified calls resolve to this class's static methods, not to the base injector's
        // methods of the same names.
        injectWorkoutRepository(instance, workoutRepositoryProvider.get());
        // Runs after the base injector's injectBleRepository, and takes its value from
        // ownBleRepositoryProvider.
        injectBleRepository(instance, ownBleRepositoryProvider.get());
        injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
    }

    /**
     * Plain field write with no null check, so a null from the provider is stored as is.
     */
    public static void injectWorkoutRepository(CourseWorkoutPlanEditViewModel instance,
            WorkoutRepository workoutRepository) {
        // Needs package-level access to the field, which is why this injector lives in the view
        // model's package.
        instance.workoutRepository = workoutRepository;
    }

    /**
     * Writes the subclass's bleRepository field, separate from the base injector's call of the
     * same name.
     */
    public static void injectBleRepository(CourseWorkoutPlanEditViewModel instance,
            BleRepository bleRepository) {
        instance.bleRepository = bleRepository;
    }

    /**
     * Same pattern as the other two: a direct assignment with no checks.
     */
    public static void injectDeviceRepository(CourseWorkoutPlanEditViewModel instance,
            DeviceRepository deviceRepository) {
        instance.deviceRepository = deviceRepository;
    }
}
