/*
 * Builds a ready SettingBikeSpeedPriorityViewModel. get() takes a bare instance from newInstance()
 * and fills it from ten providers. The first eight values go through
 * BaseViewModel_MembersInjector, the ninth through SyncBLEViewModel_MembersInjector, and the tenth
 * through SettingBikeSpeedPriorityViewModel_MembersInjector.injectBleRepository. The order
 * therefore runs from the shared base type to this specific class. The providers are kept for the
 * factory's lifetime and queried anew on each get(), which always returns a fresh object.
 */
package com.lanbeza.active.vm.setting;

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

public final class SettingBikeSpeedPriorityViewModel_Factory implements Factory<SettingBikeSpeedPriorityViewModel> {
  /**
   * bleRepositoryProvider, syncBleRepositoryProvider and settingBleRepositoryProvider all have
   * type Provider<BleRepository>. Only their position decides which layer each one serves: base,
   * sync or this class.
   */
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  private final Provider<BleRepository> syncBleRepositoryProvider;

  private final Provider<BleRepository> settingBleRepositoryProvider;

  /**
   * Nothing is validated on entry, so a null provider surfaces as a NullPointerException only
   * inside get(). Keep the parameter order identical to create() and the fields, since exchanging
   * two BleRepository providers compiles but sends a repository to the wrong layer.
   */
  public SettingBikeSpeedPriorityViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<BleRepository> settingBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
    this.settingBleRepositoryProvider = settingBleRepositoryProvider;
  }

  @Override
  public SettingBikeSpeedPriorityViewModel get() {
    // The instance starts with every injected field unset and is handed out only after all ten
    // injections below complete.
    SettingBikeSpeedPriorityViewModel instance = newInstance();
    // Every provider is called exactly once per get(), in the listed order. An exception from any
    // of them propagates out, and the partly filled instance is dropped.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The BleRepository values come in the order base, then sync, then this class. Where these
    // calls assign the same field, the settingBleRepositoryProvider value is written last and
    // stays.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    SettingBikeSpeedPriorityViewModel_MembersInjector.injectBleRepository(instance, settingBleRepositoryProvider.get());
    return instance;
  }

  /**
   * Passes its ten providers through unchanged and in the same order to the constructor, without
   * validation or caching, so every call gives an independent factory.
   */
  public static SettingBikeSpeedPriorityViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<BleRepository> settingBleRepositoryProvider) {
    return new SettingBikeSpeedPriorityViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, settingBleRepositoryProvider);
  }

  /**
   * Produces a view model through the no-argument constructor with no fields injected. Direct
   * callers have to inject afterwards, for instance through
   * SettingBikeSpeedPriorityViewModel_MembersInjector.injectMembers.
   */
  public static SettingBikeSpeedPriorityViewModel newInstance() {
    return new SettingBikeSpeedPriorityViewModel();
  }
}
