/*
 * Creates ProfileViewModel instances for Dagger. get() calls the no-argument constructor and then
 * sets fields in three layers, each from a separate provider: BaseViewModel first, then
 * SyncBLEViewModel, then ProfileViewModel's own. It stores fifteen providers: eight for the base
 * layer, one for the SyncBLE layer and six for the view model itself. Because the layers are
 * written in that order, a field shared by two layers ends up holding the later layer's value. The
 * own layer has no BLE provider because ProfileViewModel declares no bleRepository.
 */
package com.lanbeza.active.vm.profile;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.base.SyncBLEViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a fresh view model. The factory itself holds only providers and keeps no
 * instances.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * The single provider for the SyncBLEViewModel layer. It writes a BleRepository again after the
   * base layer's bleRepositoryProvider, so if both setters reach one field, this value wins.
   */
  private final Provider<BleRepository> syncBleRepositoryProvider;

  /**
   * This and the next five providers match the six injected fields declared in ProfileViewModel.
   */
  private final Provider<LoginRepository> ownLoginRepositoryProvider;

  private final Provider<ActivityRepository> ownActivityRepositoryProvider;

  private final Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider;

  private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

  private final Provider<NotificationRepository> ownNotificationRepositoryProvider;

  /**
   * Stores providers only, so no repository is resolved until get(). Several arguments share a
   * type, so swapping two of them would still compile but would silently cross the layers.
   */
  public ProfileViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider,
      Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
    this.ownLoginRepositoryProvider = ownLoginRepositoryProvider;
    this.ownActivityRepositoryProvider = ownActivityRepositoryProvider;
    this.ownSearchHistoryRepositoryProvider = ownSearchHistoryRepositoryProvider;
    this.ownFileIdHistoryRepositoryProvider = ownFileIdHistoryRepositoryProvider;
    this.ownDeviceRepositoryProvider = ownDeviceRepositoryProvider;
    this.ownNotificationRepositoryProvider = ownNotificationRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The constructor runs first, while every field is still null, which is why the
    // ProfileViewModel constructor only copies App.profile.
    ProfileViewModel instance = newInstance();
    // The base layer: eight setters, each taking one get() from its provider per build.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The middle layer, written after the base layer.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    // The own layer goes last. These are the fields ProfileViewModel's methods read, so they must
    // be set before the instance is handed out.
    ProfileViewModel_MembersInjector.injectLoginRepository(instance, ownLoginRepositoryProvider.get());
    ProfileViewModel_MembersInjector.injectActivityRepository(instance, ownActivityRepositoryProvider.get());
    ProfileViewModel_MembersInjector.injectSearchHistoryRepository(instance, ownSearchHistoryRepositoryProvider.get());
    ProfileViewModel_MembersInjector.injectFileIdHistoryRepository(instance, ownFileIdHistoryRepositoryProvider.get());
    ProfileViewModel_MembersInjector.injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
    ProfileViewModel_MembersInjector.injectNotificationRepository(instance, ownNotificationRepositoryProvider.get());
    // Returned fully injected. Provider results are not cached here, so another get() asks every
    // provider again.
    return instance;
  }

  /**
   * Static entry that passes its fifteen arguments to the constructor in the same order.
   */
  public static ProfileViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider,
      Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider) {
    return new ProfileViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, ownLoginRepositoryProvider, ownActivityRepositoryProvider, ownSearchHistoryRepositoryProvider, ownFileIdHistoryRepositoryProvider, ownDeviceRepositoryProvider, ownNotificationRepositoryProvider);
  }

  /**
   * Bare construction with no fields set. A caller using it must inject the fields before calling
   * any method that uses a repository.
   */
  public static ProfileViewModel newInstance() {
    return new ProfileViewModel();
  }
}
