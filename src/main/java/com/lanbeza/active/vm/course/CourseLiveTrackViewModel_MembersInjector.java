/*
 * Fills the dependencies of an existing CourseLiveTrackViewModel in two stages. First come the
 * eight base repositories through BaseViewModel_MembersInjector, then three fields set by the
 * static setters declared here. CourseLiveTrackViewModel_Factory.get() calls these same static
 * setters after constructing an instance, so both paths assign those fields the same way and in
 * the same order. The injector holds eleven providers and asks each one once per injectMembers()
 * call. The setters write loginRepository, liveTrackRepository and bleRepository on the instance
 * directly, so those fields cannot be private to CourseLiveTrackViewModel.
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

public final class CourseLiveTrackViewModel_MembersInjector implements MembersInjector<CourseLiveTrackViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * The last three providers serve only the static setters below. As in the factory, the
   * constructor and create() tell them apart from the same-typed base providers only by position.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider2;

  private final Provider<BleRepository> bleRepositoryProvider2;

  public CourseLiveTrackViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider2,
      Provider<BleRepository> bleRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
    this.liveTrackRepositoryProvider2 = liveTrackRepositoryProvider2;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
  }

  /**
   * Returns the injector typed as MembersInjector. Argument order must match the constructor
   * exactly, because swapping a pair of same-typed providers is not a compile error.
   */
  public static MembersInjector<CourseLiveTrackViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider2,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new CourseLiveTrackViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2, liveTrackRepositoryProvider2, bleRepositoryProvider2);
  }

  @Override
  public void injectMembers(CourseLiveTrackViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These three calls go to this class's own static setters instead of the base injector. They
    // run after all eight base setters.
    injectLoginRepository(instance, loginRepositoryProvider2.get());
    injectLiveTrackRepository(instance, liveTrackRepositoryProvider2.get());
    injectBleRepository(instance, bleRepositoryProvider2.get());
  }

  /**
   * Plain field assignment with no check, so a null argument is stored as null and a second call
   * replaces the earlier value. CourseLiveTrackViewModel_Factory.get() also calls it.
   */
  public static void injectLoginRepository(CourseLiveTrackViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * The same direct assignment for the live-track field. Because it is static, the factory can
   * fill a fresh instance without creating an injector object.
   */
  public static void injectLiveTrackRepository(CourseLiveTrackViewModel instance,
      LiveTrackRepository liveTrackRepository) {
    instance.liveTrackRepository = liveTrackRepository;
  }

  /**
   * Sets instance.bleRepository from bleRepositoryProvider2. The base-class BLE setter receives
   * its value from bleRepositoryProvider, a separate provider, and runs earlier in both
   * injectMembers() and the factory.
   */
  public static void injectBleRepository(CourseLiveTrackViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }
}
