/*
 * Injects repositories into a MainViewModel that already exists, instead of creating one.
 * injectMembers reads one value from each of the eleven providers held since construction and
 * writes them in a fixed order. Eight go through the BaseViewModel_MembersInjector setters, then
 * bleRepository, deviceRepository and placeRepository go through this class's own static setters.
 * Those three static setters are plain field assignments that MainViewModel_Factory also calls, so
 * the two classes must write the same fields in the same order for both paths to give the same
 * result.
 */
package com.lanbeza.active.vm;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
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
 * Keeps no reference to any MainViewModel, so the same injector can fill any number of instances,
 * and each call reads the providers afresh.
 */
public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Separate from bleRepositoryProvider; this one reaches the field set by injectBleRepository
   * below, while the other reaches the BaseViewModel_MembersInjector setter.
   */
  private final Provider<BleRepository> ownBleRepositoryProvider;

  private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

  private final Provider<PlaceRepository> placeRepositoryProvider;

  /**
   * The two BleRepository parameters share a type, as do the two DeviceRepository parameters, so a
   * swapped argument compiles and silently routes a value to the other setter. No null checks are
   * made; a null provider fails only when injectMembers calls it.
   */
  public MainViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
    this.ownDeviceRepositoryProvider = ownDeviceRepositoryProvider;
    this.placeRepositoryProvider = placeRepositoryProvider;
  }

  /**
   * Returns the injector under its interface type, with the arguments passed through in the same
   * order.
   */
  public static MembersInjector<MainViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider) {
    return new MainViewModel_MembersInjector(
        bleRepositoryProvider,
        deviceRepositoryProvider,
        loginRepositoryProvider,
        liveTrackRepositoryProvider,
        notificationRepositoryProvider,
        activityRepositoryProvider,
        searchHistoryRepositoryProvider,
        fileIdHistoryRepositoryProvider,
        ownBleRepositoryProvider,
        ownDeviceRepositoryProvider,
        placeRepositoryProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(
        instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(
        instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(
        instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(
        instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(
        instance, fileIdHistoryRepositoryProvider.get());
    // Runs after the base setters, so these writes are the last ones made to the object.
    injectBleRepository(instance, ownBleRepositoryProvider.get());
    injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
    injectPlaceRepository(instance, placeRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so bleRepository must stay visible to this package; a null argument
   * is stored as is.
   */
  public static void injectBleRepository(MainViewModel instance, BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectDeviceRepository(
      MainViewModel instance, DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  /**
   * Same direct assignment as the other two setters; placeRepository has no counterpart among the
   * base-level setters called above.
   */
  public static void injectPlaceRepository(MainViewModel instance, PlaceRepository placeRepository) {
    instance.placeRepository = placeRepository;
  }
}
