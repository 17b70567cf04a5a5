/*
 * Injects an already constructed SplashViewModel in two layers. injectMembers draws one value from
 * each of eleven providers. It passes the first eight to the BaseViewModel_MembersInjector setters
 * and the last three to this class's own static setters, which write the bleRepository,
 * deviceRepository and loginRepository fields declared by SplashViewModel.
 * SplashViewModel_Factory.get() calls the same static setters in the same order, so both
 * construction paths assign the subclass fields identically.
 */
package com.lanbeza.active.vm.account;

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
public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // The suffixed providers supply SplashViewModel's own fields, and the unsuffixed ones of the
  // same types supply the base-class setters. Nothing requires the two providers of a pair to hand
  // out the same object.
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider2;

  // Three parameter types appear twice, so the compiler cannot catch a swap between, for example,
  // deviceRepositoryProvider and deviceRepositoryProvider2. The order mirrors
  // SplashViewModel_Factory's constructor, which takes the providers in the same sequence.
  public SplashViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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

  // Returns the injector typed as the MembersInjector interface, forwarding the eleven providers
  // unchanged.
  public static MembersInjector<SplashViewModel> create(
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
    return new SplashViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2, loginRepositoryProvider2);
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    // Base-class fields are filled before the subclass ones. If any get() throws, the remaining
    // setters are skipped and the instance is left partly injected.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These unqualified calls resolve to this class's static setters below, not to the
    // BaseViewModel_MembersInjector methods of the same name.
    injectBleRepository(instance, bleRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    injectLoginRepository(instance, loginRepositoryProvider2.get());
  }

  // Public and static so that SplashViewModel_Factory can set the field without an injector
  // instance. The assignment goes through the SplashViewModel type, so it writes the field
  // declared there even if a superclass has one with the same name.
  public static void injectBleRepository(SplashViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  // Follows the same pattern as injectBleRepository. There is no null check, so a null argument is
  // stored as it is.
  public static void injectDeviceRepository(SplashViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  // Also performs no null check. logout, startProfileSync and getUserProfileSyncLiveData all read
  // the field written here.
  public static void injectLoginRepository(SplashViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
