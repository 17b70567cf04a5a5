/*
 * Builds a ready SettingBikeSettingViewModel. get() creates a bare instance through newInstance()
 * and then fills it with one value from each of ten providers. The first eight values go through
 * BaseViewModel_MembersInjector, the ninth through SyncBLEViewModel_MembersInjector, and the last
 * through SettingBikeSettingViewModel_MembersInjector.injectBleRepository, so injection runs from
 * the most general type down to this class. The providers stay fixed after construction and are
 * queried again on every get(), and each call returns a new view model.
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

public final class SettingBikeSettingViewModel_Factory implements Factory<SettingBikeSettingViewModel> {
  /**
   * Three of the ten providers share the type Provider<BleRepository> and differ only by position:
   * bleRepositoryProvider feeds the base layer, syncBleRepositoryProvider the sync layer and
   * settingBleRepositoryProvider this class's own field.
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
   * Providers are stored without null checks, so a null one only fails with a NullPointerException
   * once get() calls it. The argument order must match create(), because swapping two
   * BleRepository providers still compiles but wires the wrong repository into a layer.
   */
  public SettingBikeSettingViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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
  public SettingBikeSettingViewModel get() {
    // The fresh instance has none of its injected fields set and is not returned until every call
    // below has run.
    SettingBikeSettingViewModel instance = newInstance();
    // Each provider is asked exactly once per get(), in this order. If any provider throws, the
    // exception leaves this method and the half-filled instance is never returned.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The BleRepository values arrive in the order base, sync, then setting. If these calls write
    // the same field, the value from settingBleRepositoryProvider is written last and remains.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    SettingBikeSettingViewModel_MembersInjector.injectBleRepository(instance, settingBleRepositoryProvider.get());
    return instance;
  }

  /**
   * Forwards the ten providers to the constructor in the same order, with no checks and no
   * caching, so each call yields a separate factory.
   */
  public static SettingBikeSettingViewModel_Factory create(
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
    return new SettingBikeSettingViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, settingBleRepositoryProvider);
  }

  /**
   * Returns a view model from the no-argument constructor with nothing injected. A caller that
   * uses it directly must fill the fields itself, for example with
   * SettingBikeSettingViewModel_MembersInjector.injectMembers.
   */
  public static SettingBikeSettingViewModel newInstance() {
    return new SettingBikeSettingViewModel();
  }
}
