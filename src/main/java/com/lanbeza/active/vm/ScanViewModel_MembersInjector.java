/*
 * Fills the repository fields of an existing ScanViewModel. injectMembers pulls one value from
 * each of nine providers held since construction. It writes eight through the
 * BaseViewModel_MembersInjector setters and the last through injectBleRepository. That static
 * setter is a direct field assignment that ScanViewModel_Factory also calls after its own base
 * writes, so both paths end in the same state only while their call order matches.
 */
package com.lanbeza.active.vm;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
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

/**
 * Holds providers only, so one injector can be applied to many ScanViewModel objects.
 */
public final class ScanViewModel_MembersInjector implements MembersInjector<ScanViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Feeds injectBleRepository below and is kept apart from bleRepositoryProvider, which feeds the
   * base setter.
   */
  private final Provider<BleRepository> ownBleRepositoryProvider;

  /**
   * No null checks are made, so a null provider surfaces as a NullPointerException on the first
   * injectMembers call. Swapping the two BleRepository parameters compiles but exchanges which
   * repository each setter receives.
   */
  public ScanViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, forwarding the arguments in the same order.
   */
  public static MembersInjector<ScanViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    return new ScanViewModel_MembersInjector(
        bleRepositoryProvider,
        deviceRepositoryProvider,
        loginRepositoryProvider,
        liveTrackRepositoryProvider,
        notificationRepositoryProvider,
        activityRepositoryProvider,
        searchHistoryRepositoryProvider,
        fileIdHistoryRepositoryProvider,
        ownBleRepositoryProvider);
  }

  @Override
  public void injectMembers(ScanViewModel instance) {
    // Base setters run first, one provider call each, in the same order as in
    // ScanViewModel_Factory.get().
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
    // Executes after the eight base setters, so it is the final write to the object.
    injectBleRepository(instance, ownBleRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so bleRepository must be reachable from this package; a null
   * argument is stored without complaint.
   */
  public static void injectBleRepository(ScanViewModel instance, BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }
}
