/*
 * Fills the dependency fields of a CourseWorkoutPlanViewModel that was constructed elsewhere. An
 * instance built by create holds eleven providers. In injectMembers it reads each provider once
 * and writes the result into the target: eight fields through BaseViewModel_MembersInjector, then
 * three through this class's static inject methods. Those static methods need no providers and are
 * also called directly by CourseWorkoutPlanViewModel_Factory, so changing what they assign changes
 * both injection paths.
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

public final class CourseWorkoutPlanViewModel_MembersInjector implements MembersInjector<CourseWorkoutPlanViewModel> {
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
   * Supplies the value for this class's own injectBleRepository. It is separate from
   * bleRepositoryProvider, which feeds the base-class setter.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Argument order must match create and the factory's provider order. The repeated BleRepository
   * and DeviceRepository types mean a swapped pair is not caught at compile time.
   */
  public CourseWorkoutPlanViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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
   * Returns the MembersInjector interface type rather than this class, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<CourseWorkoutPlanViewModel> create(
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
    return new CourseWorkoutPlanViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, workoutRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Overwrites whatever the target's fields held before, so calling this twice on one instance
   * replaces every dependency with fresh provider results. The order mirrors the factory's get():
   * base setters first, then the three subclass setters. If a provider throws, the sequence stops,
   * leaving the earlier fields assigned and the later ones untouched.
   */
  @Override
  public void injectMembers(CourseWorkoutPlanViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    injectWorkoutRepository(instance, workoutRepositoryProvider.get());
    injectBleRepository(instance, bleRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  /**
   * Plain field write with no null check, so a null workoutRepository is stored as is.
   */
  public static void injectWorkoutRepository(CourseWorkoutPlanViewModel instance,
      WorkoutRepository workoutRepository) {
    instance.workoutRepository = workoutRepository;
  }

  /**
   * Assigns bleRepository as resolved on CourseWorkoutPlanViewModel. This is a different method
   * from BaseViewModel_MembersInjector.injectBleRepository, which both injection paths call first
   * with a different provider's value.
   */
  public static void injectBleRepository(CourseWorkoutPlanViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  /**
   * Same pattern as injectBleRepository, for DeviceRepository. It is fed from
   * deviceRepositoryProvider2 both in injectMembers and in the factory's get().
   */
  public static void injectDeviceRepository(CourseWorkoutPlanViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
