/*
 * Builds SettingBikeSetting460ViewModel objects. get() calls the no-argument constructor through
 * newInstance, then makes the same ten field assignments, in the same order, that
 * SettingBikeSetting460ViewModel_MembersInjector.injectMembers makes. Of the ten providers
 * captured at construction, eight feed BaseViewModel setters. A second BleRepository provider
 * feeds SyncBLEViewModel's setter, and a second DeviceRepository provider feeds the subclass field
 * through the members injector's static setter. Injection happens only after the constructor
 * returns, so the view model's constructor cannot use any of these repositories.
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

public final class SettingBikeSetting460ViewModel_Factory implements Factory<SettingBikeSetting460ViewModel> {
  /**
   * The first eight providers go, one each, to the BaseViewModel-level setters in get().
   */
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Second BLE provider, kept apart from bleRepositoryProvider because it goes to
   * SyncBLEViewModel's setter rather than BaseViewModel's. The two may be bound to the same object
   * or to different ones.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Second DeviceRepository provider, used only for the deviceRepository field declared on
   * SettingBikeSetting460ViewModel itself.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  public SettingBikeSetting460ViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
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
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  /**
   * Each call builds and fills a new view model, so two calls never share an instance even when
   * the providers return shared repositories.
   */
  @Override
  public SettingBikeSetting460ViewModel get() {
    // The object returned by newInstance has none of the ten repositories set; they stay unset
    // until the lines below run.
    SettingBikeSetting460ViewModel instance = newInstance();
    // Assignments follow the class chain from top to bottom: BaseViewModel first, then
    // SyncBLEViewModel, then the subclass. If a provider throws, get() returns nothing and the
    // half-filled instance is dropped.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Takes its value from the second BLE provider, not from bleRepositoryProvider, even though
    // both have the same type.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    // Reuses the members injector's static setter, so this factory and injectMembers write the
    // subclass field through a single piece of code.
    SettingBikeSetting460ViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    return instance;
  }

  /**
   * Two pairs of parameters share a type, BleRepository and DeviceRepository. Swapping
   * bleRepositoryProvider with bleRepositoryProvider2, or the two device providers, would still
   * compile but would send each provider to the other class level's field.
   */
  public static SettingBikeSetting460ViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new SettingBikeSetting460ViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Takes no arguments because the view model's constructor takes none; every dependency arrives
   * later through field assignment in get().
   */
  public static SettingBikeSetting460ViewModel newInstance() {
    return new SettingBikeSetting460ViewModel();
  }
}
