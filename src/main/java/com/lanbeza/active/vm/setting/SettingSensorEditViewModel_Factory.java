/*
 * Builds SettingSensorEditViewModel objects for Dagger. The constructor or create() stores nine
 * repository providers, and each get() call makes a fresh view model through newInstance() and
 * then fills its dependencies. Eight providers feed the setters on BaseViewModel_MembersInjector.
 * The ninth, a second BleRepository provider, feeds SyncBLEViewModel_MembersInjector. The factory
 * keeps no state between calls other than its final provider fields.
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

public final class SettingSensorEditViewModel_Factory implements Factory<SettingSensorEditViewModel> {
  /**
   * Feeds the BleRepository setter on BaseViewModel_MembersInjector. It is kept apart from
   * bleRepositoryProvider2, which has the same type but feeds the SyncBLEViewModel side.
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
   * Second BleRepository source, read only in the last step of get(). Whether it yields the same
   * object as bleRepositoryProvider depends on the providers the caller passes in.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Stores the providers without calling them, so no repository is created here. A null provider
   * fails with a NullPointerException only when get() reaches it. The first and last parameters
   * share a type, so swapping them still compiles but crosses the two BleRepository targets.
   */
  public SettingSensorEditViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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
  public SettingSensorEditViewModel get() {
    // Starts from a bare object whose repositories are not yet set. The instance is returned only
    // after all nine steps below have run.
    SettingSensorEditViewModel instance = newInstance();
    // Each step calls its provider's get() once. One factory get() therefore makes nine provider
    // lookups, and two calls make eighteen lookups and two distinct view models. If a lookup
    // throws, the partly filled instance is dropped and the exception leaves get().
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after the eight BaseViewModel steps and uses the second provider. The same instance is
    // handed to both injector classes, so the view model type must fit both parameter types.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same nine providers in the same order.
   */
  public static SettingSensorEditViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new SettingSensorEditViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2);
  }

  /**
   * Calls the no-argument constructor and injects nothing. Callers that use it directly must
   * supply the repositories themselves, for example through the matching members injector.
   */
  public static SettingSensorEditViewModel newInstance() {
    return new SettingSensorEditViewModel();
  }
}
