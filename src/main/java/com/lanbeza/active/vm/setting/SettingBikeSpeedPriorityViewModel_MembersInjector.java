/*
 * Fills the injected fields of an existing SettingBikeSpeedPriorityViewModel, using the same ten
 * providers in the same order as its factory. injectMembers draws one value per provider and hands
 * them on to BaseViewModel_MembersInjector, then SyncBLEViewModel_MembersInjector, then this
 * class's static injectBleRepository. SettingBikeSpeedPriorityViewModel_Factory.get() calls that
 * same static method, so an instance that is created and filled and one that is only filled get
 * this class's field set by one shared assignment.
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

public final class SettingBikeSpeedPriorityViewModel_MembersInjector implements MembersInjector<SettingBikeSpeedPriorityViewModel> {
  /**
   * Position alone distinguishes the three Provider<BleRepository> fields, so constructor and
   * create() callers must pass them in the order base, sync, setting.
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
   * The constructor performs no checks, so a null provider goes unnoticed until injectMembers
   * invokes it.
   */
  public SettingBikeSpeedPriorityViewModel_MembersInjector(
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

  /**
   * Exposes the new injector only through the MembersInjector interface, so callers reach just
   * injectMembers. Each call produces a separate injector over the given providers.
   */
  public static MembersInjector<SettingBikeSpeedPriorityViewModel> create(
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
    return new SettingBikeSpeedPriorityViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, settingBleRepositoryProvider);
  }

  /**
   * Running this twice on one instance queries all providers again and replaces every injected
   * field with the fresh values.
   */
  @Override
  public void injectMembers(SettingBikeSpeedPriorityViewModel instance) {
    // A provider that throws stops the sequence, leaving the earlier fields updated and the later
    // ones untouched.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    // This class's own repository is injected after the base and sync layers, making it the last
    // BleRepository assignment this method performs.
    injectBleRepository(instance, settingBleRepositoryProvider.get());
  }

  /**
   * Sets the bleRepository field on the passed instance without any check. A null instance causes
   * a NullPointerException, and a null repository is simply stored. The field has to be visible
   * from this package for this to compile.
   */
  public static void injectBleRepository(SettingBikeSpeedPriorityViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }
}
