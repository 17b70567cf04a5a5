/*
 * Builds SettingSensorViewModel objects for Dagger, following the same steps as the edit-screen
 * factory. Nine providers are stored up front, and each get() call constructs a new view model
 * through newInstance(). It then passes eight repositories to BaseViewModel_MembersInjector and a
 * second BleRepository to SyncBLEViewModel_MembersInjector, in that order. The only state kept
 * between calls is the final provider fields.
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

public final class SettingSensorViewModel_Factory implements Factory<SettingSensorViewModel> {
  /**
   * Supplies the BleRepository handed to BaseViewModel_MembersInjector. It is kept separate from
   * bleRepositoryProvider2, which has the same type but a different target.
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
   * Supplies the BleRepository for the SyncBLEViewModel_MembersInjector step. Whether it and
   * bleRepositoryProvider return one shared object depends on the providers the caller passes in.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Keeps references only and triggers no lookups, so a null provider is detected, as a
   * NullPointerException, only when get() calls it. The first and ninth parameters have the same
   * type, so a swap there compiles and silently exchanges the two BleRepository targets.
   */
  public SettingSensorViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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
  public SettingSensorViewModel get() {
    // The fresh object has no repositories yet. get() returns it only once every step below has
    // finished.
    SettingSensorViewModel instance = newInstance();
    // Each line calls one provider's get() once, so a single factory get() performs nine lookups.
    // Three calls would perform twenty-seven lookups and yield three separate view models. An
    // exception from any lookup leaves get() and the partly filled instance is lost.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Comes after the eight BaseViewModel steps and reads the second BleRepository provider. The
    // same instance is passed to both injector classes, so its type must be accepted by both.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor with an identical parameter list and order.
   */
  public static SettingSensorViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new SettingSensorViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2);
  }

  /**
   * Plain no-argument construction with no injection. A caller using it alone must provide the
   * repositories separately, for example through SettingSensorViewModel_MembersInjector.
   */
  public static SettingSensorViewModel newInstance() {
    return new SettingSensorViewModel();
  }
}
