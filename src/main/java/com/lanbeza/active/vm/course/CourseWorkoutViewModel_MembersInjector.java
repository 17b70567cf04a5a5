/*
 * Fills the repository fields of a CourseWorkoutViewModel that already exists, for Dagger's
 * members-injection path rather than construction. injectMembers reads each of the thirteen
 * providers once and hands the value to a setter: the eight base-class setters in
 * BaseViewModel_MembersInjector first, then this class's five static setters.
 * CourseWorkoutViewModel_Factory.get() also calls those static setters directly, so construction
 * and later injection write the subclass fields through the same code. Calling injectMembers again
 * on the same instance overwrites every field with new provider values.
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
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers only; no value is read from them until injectMembers runs, so a Provider that
 * fails throws from injectMembers, not from create.
 */
public final class CourseWorkoutViewModel_MembersInjector implements MembersInjector<CourseWorkoutViewModel> {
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
   * Distinct from bleRepositoryProvider: that one reaches the base-class setter and this one the
   * subclass setter. The same holds for loginRepositoryProvider2 and deviceRepositoryProvider2,
   * and each pair of fields gets the same object only if both providers return it.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  /**
   * Argument order is positional and must stay in step with create() and with
   * CourseWorkoutViewModel_Factory, which takes the same thirteen providers in the same order.
   */
  public CourseWorkoutViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider) {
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
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector so callers depend only on injectMembers; it
   * stores the providers without reading them.
   */
  public static MembersInjector<CourseWorkoutViewModel> create(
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
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider) {
    return new CourseWorkoutViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, workoutRepositoryProvider, bleRepositoryProvider2, loginRepositoryProvider2, deviceRepositoryProvider2, connect3rdPartyRepositoryProvider);
  }

  @Override
  public void injectMembers(CourseWorkoutViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Unqualified calls resolve to this class's static setters, not the same-named ones in
    // BaseViewModel_MembersInjector. That is why the next three calls write the subclass's
    // bleRepository, loginRepository and deviceRepository rather than repeating the base-class
    // setters above.
    injectWorkoutRepository(instance, workoutRepositoryProvider.get());
    injectBleRepository(instance, bleRepositoryProvider2.get());
    injectLoginRepository(instance, loginRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
  }

  /**
   * Direct field write with no null check, so a null WorkoutRepository is stored as is. The field
   * must be visible from this class for the assignment to compile, so it cannot be made private
   * without changing these setters.
   */
  public static void injectWorkoutRepository(CourseWorkoutViewModel instance,
      WorkoutRepository workoutRepository) {
    instance.workoutRepository = workoutRepository;
  }

  public static void injectBleRepository(CourseWorkoutViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectLoginRepository(CourseWorkoutViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectDeviceRepository(CourseWorkoutViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  /**
   * Same plain assignment as the other setters; it is public and static so
   * CourseWorkoutViewModel_Factory can call it without an injector instance.
   */
  public static void injectConnect3rdPartyRepository(CourseWorkoutViewModel instance,
      Connect3rdPartyRepository connect3rdPartyRepository) {
    instance.connect3rdPartyRepository = connect3rdPartyRepository;
  }
}
