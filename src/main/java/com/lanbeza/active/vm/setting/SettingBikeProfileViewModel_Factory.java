/*
 * Builds a new SettingBikeProfileViewModel each time get is called and fills its repository fields
 * from nine Dagger providers. get first creates the object through newInstance with the
 * no-argument constructor. It then reads each provider once, passes eight values to
 * BaseViewModel_MembersInjector and passes the ninth, a second BleRepository, to
 * SyncBLEViewModel_MembersInjector. The factory holds no state beyond the provider references, so
 * repeated get calls never share an instance, though the providers themselves may return shared
 * repositories.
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

public final class SettingBikeProfileViewModel_Factory implements Factory<SettingBikeProfileViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Second BleRepository source, routed to SyncBLEViewModel_MembersInjector rather than to
   * BaseViewModel_MembersInjector as bleRepositoryProvider is.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Providers are kept unchecked; a null one surfaces as a NullPointerException only when get
   * reaches it, after the instance already exists.
   */
  public SettingBikeProfileViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
  }

  @Override
  public SettingBikeProfileViewModel get() {
    // The object is constructed before any provider is read, so the constructor runs before this
    // factory sets any repository field.
    SettingBikeProfileViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Set last, after every BaseViewModel_MembersInjector field.
    // SettingBikeProfileViewModel_MembersInjector.injectMembers applies the same nine values in
    // this order to an existing object.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    return instance;
  }

  /**
   * Same as the constructor with the nine providers in the same order. The two BleRepository
   * parameters share a type, so mixing them up still compiles and only swaps which setter receives
   * which value.
   */
  public static SettingBikeProfileViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new SettingBikeProfileViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2);
  }

  /**
   * Returns a bare object with none of the repository fields that this factory sets; only get
   * performs the injection.
   */
  public static SettingBikeProfileViewModel newInstance() {
    return new SettingBikeProfileViewModel();
  }
}
