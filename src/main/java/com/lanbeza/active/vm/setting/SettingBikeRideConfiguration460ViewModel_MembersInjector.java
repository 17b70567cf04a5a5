/*
 * Injects repositories into a SettingBikeRideConfiguration460ViewModel that was constructed
 * elsewhere, for Dagger. injectMembers reads one value from each of nine providers. It passes
 * eight of them to the BaseViewModel_MembersInjector setters and assigns the ninth, a second
 * DeviceRepository, to the view model's own deviceRepository field through the static
 * injectDeviceRepository. SettingBikeRideConfiguration460ViewModel_Factory also calls that static
 * method, so the factory and this injector set the subclass field in the same way. The injector
 * keeps no state beyond its providers.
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
public final class SettingBikeRideConfiguration460ViewModel_MembersInjector implements MembersInjector<SettingBikeRideConfiguration460ViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // Separate from deviceRepositoryProvider even though the type is the same; it supplies only the
  // subclass field written by injectDeviceRepository.
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  // The compiler cannot tell the two DeviceRepository parameters apart, so their position alone
  // decides which one reaches the base setter and which reaches the subclass field.
  public SettingBikeRideConfiguration460ViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  // Passes the same nine providers, in the same order, to the constructor.
  public static MembersInjector<SettingBikeRideConfiguration460ViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new SettingBikeRideConfiguration460ViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, deviceRepositoryProvider2);
  }

  @Override
  public void injectMembers(SettingBikeRideConfiguration460ViewModel instance) {
    // Base class dependencies are set first and the subclass field last, which matches the order
    // in the factory's get, so an object ends up with the same values whichever path injects it.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // get is called on every provider each time injection runs, so calling injectMembers again on
    // one instance fetches all nine values again.
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  // Public and static so the factory can reuse it without an injector instance. It writes the
  // field directly with no checks: a null repository is stored as null, and a null instance throws
  // NullPointerException.
  public static void injectDeviceRepository(SettingBikeRideConfiguration460ViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
