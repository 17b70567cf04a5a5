/*
 * Builds a wired ScanViewModel on each get() call. It constructs the object through newInstance(),
 * then takes one value from each of nine providers. Eight go through the
 * BaseViewModel_MembersInjector setters and the ninth goes through
 * ScanViewModel_MembersInjector.injectBleRepository. The providers are set once at construction
 * and reused by every call, so each result is a new object filled from their current output.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Caches no view model, so two get() calls return two distinct ScanViewModel objects.
 */
public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Distinct from bleRepositoryProvider despite the shared type; its value is written by the
   * ScanViewModel setter, not the base one.
   */
  private final Provider<BleRepository> ownBleRepositoryProvider;

  /**
   * Argument order decides which BleRepository provider feeds which setter, and swapping the first
   * and last parameters still compiles. Providers are stored unchecked, so a null one fails only
   * inside get().
   */
  public ScanViewModel_Factory(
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

  @Override
  public ScanViewModel get() {
    // Starts with every repository field unset; the object is not ready until the method returns.
    ScanViewModel instance = newInstance();
    // If any provider throws here or below, get() ends with that exception and the partly filled
    // instance is never returned.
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
    // Runs last, so its write to bleRepository comes after all eight base writes.
    ScanViewModel_MembersInjector.injectBleRepository(instance, ownBleRepositoryProvider.get());
    return instance;
  }

  /**
   * Delegates to the constructor with the arguments in the same order.
   */
  public static ScanViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    return new ScanViewModel_Factory(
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

  /**
   * Gives a ScanViewModel with nothing injected; code that uses it directly must run
   * ScanViewModel_MembersInjector.injectMembers or set the fields itself.
   */
  public static ScanViewModel newInstance() {
    return new ScanViewModel();
  }
}
