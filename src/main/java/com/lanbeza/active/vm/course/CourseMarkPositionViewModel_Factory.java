/*
 * Builds CourseMarkPositionViewModel for Dagger. get() calls the no-argument constructor, then
 * fills the inherited fields in a fixed order: the eight base-class repositories through
 * BaseViewModel_MembersInjector, a BleRepository through SyncBLEViewModel_MembersInjector, and
 * finally placeRepository through this view model's own injector. Each get() call makes a new
 * instance and asks every provider for a value once. Two separate BleRepository providers are
 * held; the sync-level one is applied after the base-level one.
 */
package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.base.SyncBLEViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger asks this factory for the view model; none of its providers are resolved until get()
 * runs.
 */
public final class CourseMarkPositionViewModel_Factory implements Factory<CourseMarkPositionViewModel> {
  /**
   * Supplies the BleRepository handed to the base-class injector.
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
   * A second, separate BleRepository provider, used for the sync-level injection step rather than
   * the base-class one.
   */
  private final Provider<BleRepository> syncBleRepositoryProvider;

  /**
   * Supplies the PlaceRepository that backs turn-by-turn requests and their LiveData.
   */
  private final Provider<PlaceRepository> placeRepositoryProvider;

  /**
   * Only stores the providers; nothing is created or resolved here, so building the factory is
   * cheap.
   */
  public CourseMarkPositionViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  @Override
  public CourseMarkPositionViewModel get() {
    // The instance starts with every injected field null; the calls below must all run before it
    // is handed out.
    CourseMarkPositionViewModel instance = newInstance();
    // Base-class fields are filled first, in the same order for every call.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after the eight base-class injections, so its BleRepository is the one applied last at
    // this level.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    // Placed last, so placeRepository is set only after every inherited field is in place.
    CourseMarkPositionViewModel_MembersInjector.injectPlaceRepository(instance, placeRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point; the arguments must come in the same order as the constructor's, since two
   * of them share the BleRepository type and a swap would still compile.
   */
  public static CourseMarkPositionViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider) {
    return new CourseMarkPositionViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, placeRepositoryProvider);
  }

  /**
   * Creates the object without injecting anything; a caller using only this gets null repositories
   * until it injects them itself.
   */
  public static CourseMarkPositionViewModel newInstance() {
    return new CourseMarkPositionViewModel();
  }
}
