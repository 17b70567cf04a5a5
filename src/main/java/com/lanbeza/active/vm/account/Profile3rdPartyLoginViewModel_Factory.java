/*
 * Builds Profile3rdPartyLoginViewModel instances and wires all eleven of their repository fields.
 * get() creates the object with newInstance and fills the eight base-class repositories through
 * BaseViewModel_MembersInjector. It then sets the view model's own Connect3rdPartyRepository,
 * FirmwareUpdateRepository and DeviceRepository through
 * Profile3rdPartyLoginViewModel_MembersInjector. The eleven providers are stored once at
 * construction and queried again on every get(), so the factory holds no view model state.
 * DeviceRepository has two providers, at positions two and eleven, one for the base class and one
 * for the subclass field.
 */
package com.lanbeza.active.vm.account;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Profile3rdPartyLoginViewModel_Factory implements Factory<Profile3rdPartyLoginViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  /**
   * Feeds the DeviceRepository held by BaseViewModel.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Feeds the repository that handles the user-id and plan-trip requests forwarded by the view
   * model.
   */
  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  private final Provider<FirmwareUpdateRepository> firmwareUpdateRepositoryProvider;

  /**
   * Feeds the subclass deviceRepository field that backs the view model's feature-support methods.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Argument order fixes the wiring. Providers two and eleven share the DeviceRepository type, so
   * swapping them compiles but sends each repository to the other field.
   */
  public Profile3rdPartyLoginViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FirmwareUpdateRepository> firmwareUpdateRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
    this.firmwareUpdateRepositoryProvider = firmwareUpdateRepositoryProvider;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  @Override
  public Profile3rdPartyLoginViewModel get() {
    // The no-argument constructor sets nothing, so every field below is unset until its line runs.
    Profile3rdPartyLoginViewModel instance = newInstance();
    // Each get() queries every provider again, so two view models share a repository only when the
    // provider returns the same object.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The subclass fields are set only after the base-class fields, in the order the injector
    // declares them.
    Profile3rdPartyLoginViewModel_MembersInjector.injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
    Profile3rdPartyLoginViewModel_MembersInjector.injectFirmwareUpdateRepository(instance, firmwareUpdateRepositoryProvider.get());
    // This is the subclass setter, not BaseViewModel_MembersInjector.injectDeviceRepository used
    // above, even though the method names match. Each takes its value from a different provider.
    Profile3rdPartyLoginViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    // All eleven fields are set before the instance is returned.
    return instance;
  }

  /**
   * Static entry that forwards its arguments unchanged, so its parameter order must match the
   * constructor's.
   */
  public static Profile3rdPartyLoginViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FirmwareUpdateRepository> firmwareUpdateRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new Profile3rdPartyLoginViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, connect3rdPartyRepositoryProvider, firmwareUpdateRepositoryProvider, deviceRepositoryProvider2);
  }

  /**
   * Returns an object without any repository set by get(), so a caller using it directly must
   * inject every field before calling the view model's methods.
   */
  public static Profile3rdPartyLoginViewModel newInstance() {
    return new Profile3rdPartyLoginViewModel();
  }
}
