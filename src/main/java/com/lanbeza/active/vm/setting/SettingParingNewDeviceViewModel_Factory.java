/*
 * Builds SettingParingNewDeviceViewModel objects for Dagger by holding eleven providers, creating
 * the view model with its no-argument constructor and then setting its repository fields. The
 * first eight providers feed the fields declared for BaseViewModel and the last three feed the
 * view model's own fields, in that order, so the subclass fields are always assigned last. Each
 * get() call asks every provider for a value, so whether two view models share a repository
 * depends on how those providers are scoped, not on this class. The constructor and create() take
 * the same eleven providers in the same order.
 */
package com.lanbeza.active.vm.setting;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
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
 * Because the constructor and create() take eleven positional parameters, three of them the same
 * types as earlier ones, swapping two arguments of one type still compiles but sends a repository
 * to the wrong field.
 */
public final class SettingParingNewDeviceViewModel_Factory implements Factory<SettingParingNewDeviceViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * This second BleRepository provider fills the field set through
   * SettingParingNewDeviceViewModel_MembersInjector; bleRepositoryProvider fills the one set
   * through BaseViewModel_MembersInjector.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider2;

  public SettingParingNewDeviceViewModel_Factory(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider2) {
    // Only stores the providers; no provider is called until get().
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
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
  }

  /**
   * Returns a new, fully injected view model on each call; nothing is cached here.
   */
  @Override
  public SettingParingNewDeviceViewModel get() {
    // The instance comes from the plain constructor, so every injected field is still null until
    // the calls below run.
    SettingParingNewDeviceViewModel instance = newInstance();
    // Base-class fields are injected first, one provider call each, in declaration order.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The subclass's own fields are set after the base ones from the three trailing providers,
    // matching the order used in SettingParingNewDeviceViewModel_MembersInjector.injectMembers.
    SettingParingNewDeviceViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    SettingParingNewDeviceViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    SettingParingNewDeviceViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider2.get());
    return instance;
  }

  /**
   * Same result as calling the constructor directly; the parameter order must match the field
   * assignments above.
   */
  public static SettingParingNewDeviceViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider2) {
    return new SettingParingNewDeviceViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2, loginRepositoryProvider2);
  }

  /**
   * Builds the view model without injecting anything, so a caller that uses this alone gets an
   * object whose repository fields are all unset.
   */
  public static SettingParingNewDeviceViewModel newInstance() {
    return new SettingParingNewDeviceViewModel();
  }
}
