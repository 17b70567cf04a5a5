/*
 * Fills the repository fields of an existing ProfileAboutMeViewModel through Dagger's
 * MembersInjector interface. The constructor and create() only store ten providers, so nothing is
 * fetched at that point. Each injectMembers call asks every provider for one value and writes the
 * values into the instance in a fixed order: BaseViewModel setters first, then the
 * SyncBLEViewModel setter, then the field declared for this view model. The static
 * injectLoginRepository lets other code set that last field without holding an injector object.
 */
package com.lanbeza.active.vm.profile;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileAboutMeViewModel_MembersInjector implements MembersInjector<ProfileAboutMeViewModel> {
  // The first eight providers feed the BaseViewModel setters in injectMembers. They are held
  // unresolved, so every injection asks each of them again.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // This provider is kept apart from bleRepositoryProvider, although both supply BleRepository.
  // Only this one feeds the SyncBLEViewModel setter.
  private final Provider<BleRepository> syncBleRepositoryProvider;

  // This provider feeds injectLoginRepository below. loginRepositoryProvider feeds the
  // BaseViewModel setter instead.
  private final Provider<LoginRepository> ownLoginRepositoryProvider;

  public ProfileAboutMeViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
    this.ownLoginRepositoryProvider = ownLoginRepositoryProvider;
  }

  // create() does the same as the constructor. Arguments bind by position, and two pairs share a
  // type (BleRepository and LoginRepository), so swapping a pair still compiles but sends each
  // value to the wrong setter.
  public static MembersInjector<ProfileAboutMeViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider) {
    return new ProfileAboutMeViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, ownLoginRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileAboutMeViewModel instance) {
    // Each line calls get() at injection time. If a provider is null or its get() throws, the call
    // stops at that line and the later fields keep their previous values.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This line uses syncBleRepositoryProvider, not bleRepositoryProvider, and it runs only after
    // all eight BaseViewModel setters.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    // This runs last, so it is the final write that injectMembers makes to
    // instance.loginRepository.
    injectLoginRepository(instance, ownLoginRepositoryProvider.get());
  }

  // The field is written directly, which compiles only because it is not private and is visible
  // from this package. There is no check, so a null argument is stored as it is.
  public static void injectLoginRepository(ProfileAboutMeViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
