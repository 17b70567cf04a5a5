/*
 * Builds CourseFavoriteViewModel objects and fills the repository fields reached through two
 * injectors. get constructs the view model through newInstance and passes eight repositories to
 * the BaseViewModel_MembersInjector setters. It then passes a BleRepository from a separate
 * provider to SyncBLEViewModel_MembersInjector.injectBleRepository and returns the view model. The
 * constructor and create only store the providers, and get reads each one once per call.
 */
package com.lanbeza.active.vm.course;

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

public final class CourseFavoriteViewModel_Factory implements Factory<CourseFavoriteViewModel> {
  /**
   * Feeds the BleRepository handed to BaseViewModel_MembersInjector; syncBleRepositoryProvider
   * feeds the one handed to SyncBLEViewModel_MembersInjector.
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
   * Second BleRepository provider; the two may return the same object or different ones depending
   * on what the caller passes, and the view model receives both.
   */
  private final Provider<BleRepository> syncBleRepositoryProvider;

  /**
   * The first and last parameters share the BleRepository type, so swapping them compiles and
   * silently exchanges which injector receives which repository.
   */
  public CourseFavoriteViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
  }

  @Override
  public CourseFavoriteViewModel get() {
    // Constructed before any injection, so the constructor runs with none of the nine repositories
    // set.
    CourseFavoriteViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after all base setters, so the SyncBLEViewModel field is written last. If
    // syncBleRepositoryProvider throws, get fails after the eight base fields are already set, and
    // the view model is dropped.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    return instance;
  }

  /**
   * Same argument order as the constructor; unlike the injectors' create, this one returns the
   * concrete factory type rather than an interface.
   */
  public static CourseFavoriteViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider) {
    return new CourseFavoriteViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider);
  }

  /**
   * Plain construction without injection; both BleRepository fields and the other repositories
   * stay unset until a caller fills them.
   */
  public static CourseFavoriteViewModel newInstance() {
    return new CourseFavoriteViewModel();
  }
}
