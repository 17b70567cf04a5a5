/*
 * Builds a CourseWorkoutViewModel for Dagger by calling its no-argument constructor and then
 * filling thirteen repository fields, one from each stored Provider. The first eight values go
 * through BaseViewModel_MembersInjector and the last five through
 * CourseWorkoutViewModel_MembersInjector, so base-class fields are set before the subclass's own.
 * The providers are stored once at construction and asked again on every get() call. Whether two
 * view models share a repository therefore depends on how each Provider is bound. The static
 * create method is the entry point, and newInstance constructs without any injection.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory where get() is the only method that yields a fully injected view model; the
 * providers are held, but none is asked for a value until get() runs.
 */
public final class CourseWorkoutViewModel_Factory implements Factory<CourseWorkoutViewModel> {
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
   * Second BleRepository provider: it feeds the subclass's own bleRepository field through
   * CourseWorkoutViewModel_MembersInjector, while bleRepositoryProvider feeds the base-class
   * setter. The same split applies to loginRepositoryProvider2 and deviceRepositoryProvider2, so
   * each pair of fields gets the same object only if both providers return it.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  /**
   * Parameter order must match create() and the order get() relies on; swapping two providers of
   * the same type, such as the two BleRepository ones, would still compile but would send each
   * value to the other field.
   */
  public CourseWorkoutViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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

  @Override
  public CourseWorkoutViewModel get() {
    // The constructor runs before any field below is assigned, so code in CourseWorkoutViewModel's
    // constructor cannot use repositories supplied by this factory.
    CourseWorkoutViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Subclass fields are set after the eight base-class ones; a Provider that throws here leaves
    // the instance partly filled, and that instance is never returned.
    CourseWorkoutViewModel_MembersInjector.injectWorkoutRepository(instance, workoutRepositoryProvider.get());
    CourseWorkoutViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    CourseWorkoutViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider2.get());
    CourseWorkoutViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    CourseWorkoutViewModel_MembersInjector.injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point used in place of the constructor; it only stores the thirteen providers and
   * asks none of them for a value.
   */
  public static CourseWorkoutViewModel_Factory create(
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
    return new CourseWorkoutViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, workoutRepositoryProvider, bleRepositoryProvider2, loginRepositoryProvider2, deviceRepositoryProvider2, connect3rdPartyRepositoryProvider);
  }

  /**
   * Returns a bare instance with every repository field left unset by this class; callers must
   * then inject members themselves, for example via
   * CourseWorkoutViewModel_MembersInjector.injectMembers.
   */
  public static CourseWorkoutViewModel newInstance() {
    return new CourseWorkoutViewModel();
  }
}
