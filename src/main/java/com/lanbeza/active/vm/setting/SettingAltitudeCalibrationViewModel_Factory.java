/*
 * Creates SettingAltitudeCalibrationViewModel objects and wires them in two rounds. First come the
 * eight base-class repositories through BaseViewModel_MembersInjector, then the view model's own
 * BleRepository and BrytonRouteRepository fields through
 * SettingAltitudeCalibrationViewModel_MembersInjector. The factory holds ten providers and reads
 * each one once per get(). That means two BleRepository lookups per object, one for the base
 * setter and one for the subclass field. Every get() returns a new instance, and nothing is cached
 * between calls.
 */
package com.lanbeza.active.vm.setting;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores only providers; all construction and injection happen inside get().
 */
public final class SettingAltitudeCalibrationViewModel_Factory implements
    Factory<SettingAltitudeCalibrationViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Separate provider for the subclass's own bleRepository field; it has the same type as
   * bleRepositoryProvider, so the two are told apart only by their position in the constructor and
   * create.
   */
  private final Provider<BleRepository> altitudeBleRepositoryProvider;

  /**
   * Feeds the subclass's brytonRouteRepository field, which getElevations depends on.
   */
  private final Provider<BrytonRouteRepository> brytonRouteRepositoryProvider;

  /**
   * Stores the ten providers without calling them; the last two serve the subclass fields.
   */
  public SettingAltitudeCalibrationViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> altitudeBleRepositoryProvider,
      Provider<BrytonRouteRepository> brytonRouteRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.altitudeBleRepositoryProvider = altitudeBleRepositoryProvider;
    this.brytonRouteRepositoryProvider = brytonRouteRepositoryProvider;
  }

  /**
   * The subclass setters run after all base setters, so by return both sets of fields hold values
   * from their own providers; if a provider throws partway through, the partly filled instance is
   * discarded.
   */
  @Override
  public SettingAltitudeCalibrationViewModel get() {
    SettingAltitudeCalibrationViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Uses the altitude-specific provider rather than bleRepositoryProvider, so this field and the
    // base one may hold different objects if the binding is unscoped.
    SettingAltitudeCalibrationViewModel_MembersInjector.injectBleRepository(instance, altitudeBleRepositoryProvider.get());
    SettingAltitudeCalibrationViewModel_MembersInjector.injectBrytonRouteRepository(instance, brytonRouteRepositoryProvider.get());
    return instance;
  }

  /**
   * Same ten parameters in the same order as the constructor; swapping the two BleRepository
   * providers still compiles but exchanges which field each one feeds.
   */
  public static SettingAltitudeCalibrationViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> altitudeBleRepositoryProvider,
      Provider<BrytonRouteRepository> brytonRouteRepositoryProvider) {
    return new SettingAltitudeCalibrationViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, altitudeBleRepositoryProvider, brytonRouteRepositoryProvider);
  }

  public static SettingAltitudeCalibrationViewModel newInstance() {
    return new SettingAltitudeCalibrationViewModel();
  }
}
