/*
 * Fills the injected fields of an already built CourseMarkPositionViewModel from ten providers. It
 * uses the same providers, in the same order, as the view model's factory: eight base-class
 * repositories, a second BleRepository at the sync level, then placeRepository. The static
 * injectPlaceRepository writes the package-private field directly, and the factory also calls it.
 * Each injectMembers call asks every provider for a fresh value.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Used when the instance already exists and only needs its fields filled, as opposed to the
 * factory, which also creates it.
 */
public final class CourseMarkPositionViewModel_MembersInjector implements MembersInjector<CourseMarkPositionViewModel> {
  /**
   * Supplies the BleRepository passed to the base-class injector.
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
   * A separate BleRepository provider, applied through the sync-level injector after the
   * base-class fields.
   */
  private final Provider<BleRepository> syncBleRepositoryProvider;

  /**
   * Supplies the PlaceRepository written by injectPlaceRepository.
   */
  private final Provider<PlaceRepository> placeRepositoryProvider;

  /**
   * Only keeps references to the providers; nothing is resolved until injectMembers runs.
   */
  public CourseMarkPositionViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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

  /**
   * Returns the MembersInjector interface type, so callers only see injectMembers; argument order
   * must match the constructor, as two arguments share the BleRepository type.
   */
  public static MembersInjector<CourseMarkPositionViewModel> create(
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
    return new CourseMarkPositionViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, placeRepositoryProvider);
  }

  /**
   * Calling this again on the same instance overwrites every field with whatever the providers
   * return at that moment.
   */
  @Override
  public void injectMembers(CourseMarkPositionViewModel instance) {
    // Base-class fields first, matching the factory's order, so both paths leave the view model in
    // the same state.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after the base-class injections, so this BleRepository is the last one set at this
    // level.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    // Set last; turn-by-turn calls on the view model need this field before they can work.
    injectPlaceRepository(instance, placeRepositoryProvider.get());
  }

  /**
   * A plain assignment to the package-private field, which is why this class sits in the view
   * model's own package; the factory's get() calls it directly.
   */
  public static void injectPlaceRepository(CourseMarkPositionViewModel instance,
      PlaceRepository placeRepository) {
    instance.placeRepository = placeRepository;
  }
}
