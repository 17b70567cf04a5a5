/*
 * Builds fully injected ProfileDeleteAccountViewModel objects through Dagger's Factory interface.
 * The constructor or create() stores fifteen providers. Eight feed the BaseViewModel setters, and
 * seven, prefixed own, feed setters on ProfileDeleteAccountViewModel_MembersInjector for the view
 * model's login, activity, search history, file id history, device, notification and BLE
 * repository fields. Each get() call makes a new instance with newInstance(), fetches one value
 * per provider, runs every base setter before any own setter, and returns the result. No values
 * are kept between get() calls.
 */
package com.lanbeza.active.vm.profile;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileDeleteAccountViewModel_Factory implements Factory<ProfileDeleteAccountViewModel> {
  // These are the base-class providers. Every type here except LiveTrackRepository appears again
  // among the own providers, and the two are never merged. If the two providers of one type return
  // different objects, the base field and the own field receive different objects.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // From here on, each provider feeds the matching static setter on
  // ProfileDeleteAccountViewModel_MembersInjector rather than a BaseViewModel setter.
  private final Provider<LoginRepository> ownLoginRepositoryProvider;

  private final Provider<ActivityRepository> ownActivityRepositoryProvider;

  private final Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider;

  private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

  private final Provider<NotificationRepository> ownNotificationRepositoryProvider;

  private final Provider<BleRepository> ownBleRepositoryProvider;

  // Parameter order is the contract with create() and every caller: the eight base providers come
  // first, then the seven own providers in the order login, activity, search history, file id
  // history, device, notification, BLE. Seven types appear twice, so swapped arguments of one type
  // compile without any error.
  public ProfileDeleteAccountViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider,
      Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownLoginRepositoryProvider = ownLoginRepositoryProvider;
    this.ownActivityRepositoryProvider = ownActivityRepositoryProvider;
    this.ownSearchHistoryRepositoryProvider = ownSearchHistoryRepositoryProvider;
    this.ownFileIdHistoryRepositoryProvider = ownFileIdHistoryRepositoryProvider;
    this.ownDeviceRepositoryProvider = ownDeviceRepositoryProvider;
    this.ownNotificationRepositoryProvider = ownNotificationRepositoryProvider;
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
  }

  // All fifteen injections run after the no-argument constructor, so the constructor sees none of
  // these repositories. A provider that throws aborts get(), and the partly filled instance is
  // never returned.
  @Override
  public ProfileDeleteAccountViewModel get() {
    ProfileDeleteAccountViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Own setters start only after every base setter has run. If a base setter and an own setter
    // write the same field, the own value is the one left.
    ProfileDeleteAccountViewModel_MembersInjector.injectLoginRepository(instance, ownLoginRepositoryProvider.get());
    ProfileDeleteAccountViewModel_MembersInjector.injectActivityRepository(instance, ownActivityRepositoryProvider.get());
    ProfileDeleteAccountViewModel_MembersInjector.injectSearchHistoryRepository(instance, ownSearchHistoryRepositoryProvider.get());
    ProfileDeleteAccountViewModel_MembersInjector.injectFileIdHistoryRepository(instance, ownFileIdHistoryRepositoryProvider.get());
    ProfileDeleteAccountViewModel_MembersInjector.injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
    ProfileDeleteAccountViewModel_MembersInjector.injectNotificationRepository(instance, ownNotificationRepositoryProvider.get());
    // The BLE repository is the last of the fifteen writes. For example, if bleRepositoryProvider
    // returns A and ownBleRepositoryProvider returns B, the BaseViewModel setter receives A first
    // and the own setter receives B here.
    ProfileDeleteAccountViewModel_MembersInjector.injectBleRepository(instance, ownBleRepositoryProvider.get());
    return instance;
  }

  // create() is the same as the constructor and takes the same fifteen providers in the same
  // positional order. A change to one signature has to be made in the other too.
  public static ProfileDeleteAccountViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider,
      Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    return new ProfileDeleteAccountViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownLoginRepositoryProvider, ownActivityRepositoryProvider, ownSearchHistoryRepositoryProvider, ownFileIdHistoryRepositoryProvider, ownDeviceRepositoryProvider, ownNotificationRepositoryProvider, ownBleRepositoryProvider);
  }

  // This method assigns none of the fifteen repository values. Callers that use it directly get an
  // uninjected object and must fill the fields themselves.
  public static ProfileDeleteAccountViewModel newInstance() {
    return new ProfileDeleteAccountViewModel();
  }
}
