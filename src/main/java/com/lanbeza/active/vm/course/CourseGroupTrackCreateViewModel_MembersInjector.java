/*
 * Injects a CourseGroupTrackCreateViewModel that the caller has already constructed, from ten
 * Providers stored when the injector is built. injectMembers sets the eight base fields through
 * BaseViewModel_MembersInjector first. It then sets the view model's own loginRepository and
 * deviceRepository through the two static setters at the end.
 * CourseGroupTrackCreateViewModel_Factory.get() also calls those two setters directly, because it
 * builds its own instance and never goes through injectMembers.
 */
package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the factory, this type never creates the view model; every call works on an instance the
 * caller supplies.
 */
public final class CourseGroupTrackCreateViewModel_MembersInjector implements MembersInjector<CourseGroupTrackCreateViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Kept apart from loginRepositoryProvider: that one goes to the BaseViewModel setter, this one
   * to the view model's own loginRepository field.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  /**
   * Paired with deviceRepositoryProvider2 the same way: that one goes to the base setter, this one
   * to the view model's own deviceRepository field.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider3;

  /**
   * Arguments are positional, and LoginRepository and DeviceRepository each appear twice. A
   * swapped pair compiles but lands in the other field.
   */
  public CourseGroupTrackCreateViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider3) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
    this.deviceRepositoryProvider3 = deviceRepositoryProvider3;
  }

  /**
   * Forwards to the constructor with the same argument order; no Provider is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<CourseGroupTrackCreateViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider3) {
    return new CourseGroupTrackCreateViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider2, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2, deviceRepositoryProvider3);
  }

  @Override
  public void injectMembers(CourseGroupTrackCreateViewModel instance) {
    // Every call asks each Provider for a value again. Injecting the same instance twice replaces
    // all ten fields with whatever the Providers return the second time.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These run after the base setters. loadUserProfileFromDb reads loginRepository and
    // sendGroupRideEventToFirebase reads deviceRepository, so both must be set before either
    // method is used.
    injectLoginRepository(instance, loginRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider3.get());
  }

  /**
   * Direct field store with no null check. The field has no access modifier in
   * CourseGroupTrackCreateViewModel, which is why this class in the same package can write it.
   */
  public static void injectLoginRepository(CourseGroupTrackCreateViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * Same direct store for deviceRepository. The value is read later from the background thread
   * that sendGroupRideEventToFirebase starts.
   */
  public static void injectDeviceRepository(CourseGroupTrackCreateViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
