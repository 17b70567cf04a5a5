/*
 * Builds CourseWorkoutPlanViewModel objects for Dagger by pairing a no-argument constructor with
 * field injection. The constructor or create stores eleven providers. Each get() call makes a new
 * view model through newInstance, then reads one value from every provider and writes it in. The
 * first eight fields are set through BaseViewModel_MembersInjector and the last three through
 * CourseWorkoutPlanViewModel_MembersInjector. Both injectors are used only through static calls,
 * so the stored providers are the only state this factory keeps.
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

public final class CourseWorkoutPlanViewModel_Factory implements Factory<CourseWorkoutPlanViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  /**
   * Second BleRepository provider, read only for the field set through
   * CourseWorkoutPlanViewModel_MembersInjector. It is called separately from
   * bleRepositoryProvider, so the two fields hold the same object only if the binding behind both
   * providers returns one.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Counterpart of bleRepositoryProvider2 for DeviceRepository, kept apart from
   * deviceRepositoryProvider and read only in get().
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Providers are matched by position, and two pairs share a type (BleRepository and
   * DeviceRepository). Swapping one of those pairs still compiles but feeds the wrong provider to
   * the base or subclass field. Nothing is checked for null here, so a null provider fails only
   * when get() reaches it.
   */
  public CourseWorkoutPlanViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.workoutRepositoryProvider = workoutRepositoryProvider;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  /**
   * Providers are called in the order written, once each per view model. Base-class fields are
   * filled before the subclass's three, so the later bleRepository and deviceRepository writes go
   * to the fields resolved through CourseWorkoutPlanViewModel. If any provider throws, the
   * half-injected instance is never returned and the exception reaches the caller.
   */
  @Override
  public CourseWorkoutPlanViewModel get() {
    CourseWorkoutPlanViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    CourseWorkoutPlanViewModel_MembersInjector.injectWorkoutRepository(instance, workoutRepositoryProvider.get());
    CourseWorkoutPlanViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    CourseWorkoutPlanViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    return instance;
  }

  /**
   * Forwards to the constructor with the arguments in the same order, so the positional pairing
   * noted on the constructor applies here too.
   */
  public static CourseWorkoutPlanViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new CourseWorkoutPlanViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, workoutRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Returns a view model on which none of the eleven fields this factory handles has been
   * injected. A caller using it outside get() must inject them itself, for example through
   * CourseWorkoutPlanViewModel_MembersInjector.injectMembers.
   */
  public static CourseWorkoutPlanViewModel newInstance() {
    return new CourseWorkoutPlanViewModel();
  }
}
