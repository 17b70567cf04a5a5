/*
 * Injects nine repository fields into a SettingBikeAutoFeatureViewModel constructed elsewhere, in
 * the same order as SettingBikeAutoFeatureViewModel_Factory.get(). Eight values go through
 * BaseViewModel_MembersInjector into base view model fields. The ninth, a second BleRepository,
 * goes through SyncBLEViewModel_MembersInjector. The injector holds only its providers, set once
 * at construction, so it can be applied to many instances, and each application pulls new values
 * from every provider.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingBikeAutoFeatureViewModel_MembersInjector implements MembersInjector<SettingBikeAutoFeatureViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * This has the same type as bleRepositoryProvider but is routed to a different field. The two
   * are told apart only by position, so they must not be swapped.
   */
  private final Provider<BleRepository> syncBleRepositoryProvider;

  public SettingBikeAutoFeatureViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<SettingBikeAutoFeatureViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider) {
    return new SettingBikeAutoFeatureViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider);
  }

  /**
   * Works on the instance the caller supplies and returns nothing. Calling it twice on one
   * instance asks every provider for a value again.
   */
  @Override
  public void injectMembers(SettingBikeAutoFeatureViewModel instance) {
    // Base-class fields are filled before the subclass field. A provider failure part way through
    // leaves every later field unset, including the one filled from syncBleRepositoryProvider.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This is the only value routed through SyncBLEViewModel_MembersInjector; every setter above
    // it goes through BaseViewModel_MembersInjector.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
  }
}
