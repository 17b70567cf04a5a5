/*
 * Builds NotificationViewModel objects for Dagger from eleven providers. The first eight feed the
 * setters on BaseViewModel_MembersInjector. The last three, for notification, Ble and device
 * repositories, feed NotificationViewModel_MembersInjector. get() constructs the object, runs the
 * eight base injections and then the three subclass ones, so each instance receives values of
 * those three repository types twice, from separate providers.
 */
package com.lanbeza.active.vm.notification;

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
 * Implements Dagger's Factory. The unchecked and rawtypes warnings are silenced for the whole
 * class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // A second provider of a type already held above. get() calls both, so each new view model
  // triggers two NotificationRepository lookups.
  private final Provider<NotificationRepository> notificationRepositoryProvider2;

  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  // Three pairs of parameters share a type, for example the fifth and ninth are both
  // NotificationRepository providers. Swapping the two members of a pair still compiles, so the
  // position of each argument is the only thing that routes it to the right setter.
  public NotificationViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider2,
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
    this.notificationRepositoryProvider2 = notificationRepositoryProvider2;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  @Override
  public NotificationViewModel get() {
    // Constructed first, then filled. Until every setter below has run, the view model's fields
    // are unset.
    NotificationViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These three calls run last and set the fields NotificationViewModel declares itself. Its own
    // methods, such as clickForRead and checkExpireNotify, read those fields.
    NotificationViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider2.get());
    NotificationViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    NotificationViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    return instance;
  }

  // Static entry point that forwards all eleven providers to the constructor in the same order.
  public static NotificationViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider2,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new NotificationViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, notificationRepositoryProvider2, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  // Construction without injection. On an object built only this way, methods such as clickForRead
  // throw a NullPointerException because notificationRepository is still null.
  public static NotificationViewModel newInstance() {
    return new NotificationViewModel();
  }
}
