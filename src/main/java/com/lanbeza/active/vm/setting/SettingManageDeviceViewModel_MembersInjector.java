/*
 * Fills the repository fields of an already constructed SettingManageDeviceViewModel.
 * injectMembers pulls one value from each of eleven providers, writes the eight base-class
 * repositories through BaseViewModel_MembersInjector, and then writes the view model's own three
 * through the static inject methods below. Those static methods are also called directly by
 * SettingManageDeviceViewModel_Factory.get(), so the factory and this injector share one write
 * path for the subclass fields. The providers are held for the injector's lifetime and asked again
 * on each injectMembers call.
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

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingManageDeviceViewModel_MembersInjector implements MembersInjector<SettingManageDeviceViewModel> {
  // Providers for the eight base-class repositories, in the order injectMembers uses them.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // Providers for the view model's own fields; they repeat the types of the first three providers,
  // so the compiler cannot catch a swap between, for example, bleRepositoryProvider and
  // bleRepositoryProvider2.
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider2;

  public SettingManageDeviceViewModel_MembersInjector(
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

  // Returns the injector typed as MembersInjector, taking the same eleven providers in the same
  // order as the constructor.
  public static MembersInjector<SettingManageDeviceViewModel> create(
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
    return new SettingManageDeviceViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2, loginRepositoryProvider2);
  }

  @Override
  public void injectMembers(SettingManageDeviceViewModel instance) {
    // Base-class fields go first, matching the order in
    // SettingManageDeviceViewModel_Factory.get(); calling injectMembers twice on one instance
    // overwrites every field with whatever the providers return on the second call.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The subclass's own fields are written last through the static helpers below, the same ones
    // the factory calls.
    injectBleRepository(instance, bleRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    injectLoginRepository(instance, loginRepositoryProvider2.get());
  }

  // Writes the field directly with no null check, so a null repository passed here stays null on
  // the instance; the write compiles only because the field is non-private and in this package.
  public static void injectBleRepository(SettingManageDeviceViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  // Sets the repository that getDeviceListLiveData, checkHasDeviceConnect and
  // unBondAndDisConnectDevice read.
  public static void injectDeviceRepository(SettingManageDeviceViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  // Sets the repository behind getDeleteUuidSuccessLiveData, the UUID deletion in
  // unBondAndDisConnectDevice, and deleteNewDeviceUuidToDb.
  public static void injectLoginRepository(SettingManageDeviceViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
