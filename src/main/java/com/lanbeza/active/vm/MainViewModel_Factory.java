/*
 * Builds a fully wired MainViewModel on demand. get() calls the no-argument constructor through
 * newInstance(), then pulls one value from each of eleven providers and writes it into the object.
 * The first eight go through the BaseViewModel_MembersInjector setters and the last three through
 * the MainViewModel_MembersInjector setters. The providers are fixed at construction and shared by
 * every later get() call, so each call yields a new MainViewModel whose repositories come from
 * whatever those providers return at that moment.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers and never a built view model, so nothing is cached between get() calls.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * A second BleRepository source, kept apart from bleRepositoryProvider; it feeds
   * MainViewModel_MembersInjector.injectBleRepository, while the other feeds the
   * BaseViewModel_MembersInjector setter.
   */
  private final Provider<BleRepository> ownBleRepositoryProvider;

  /**
   * Same split as ownBleRepositoryProvider, but for DeviceRepository.
   */
  private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

  private final Provider<PlaceRepository> placeRepositoryProvider;

  /**
   * Stores the providers without null checks, so a null provider fails with a NullPointerException
   * only when get() calls it. Parameters of equal type can be swapped without a compile error:
   * passing the own BleRepository provider first would send its value to the base setter and the
   * other one to the MainViewModel setter.
   */
  public MainViewModel_Factory(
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

  @Override
  public MainViewModel get() {
    // The new object has none of its repository fields set until the calls below run.
    MainViewModel instance = newInstance();
    // Each provider.get() runs once per factory get(); whether two view models share a repository
    // depends on how that provider is bound.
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
    // The MainViewModel setters run after all eight base setters, so their writes are the last
    // ones made to the object.
    MainViewModel_MembersInjector.injectBleRepository(instance, ownBleRepositoryProvider.get());
    MainViewModel_MembersInjector.injectDeviceRepository(
        instance, ownDeviceRepositoryProvider.get());
    MainViewModel_MembersInjector.injectPlaceRepository(instance, placeRepositoryProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, with the same argument order.
   */
  public static MainViewModel_Factory create(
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
    return new MainViewModel_Factory(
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

  /**
   * Returns a bare MainViewModel with no repositories injected; callers using it directly must
   * inject them themselves, for instance through MainViewModel_MembersInjector.injectMembers.
   */
  public static MainViewModel newInstance() {
    return new MainViewModel();
  }
}
