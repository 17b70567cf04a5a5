/*
 * Builds a CourseLiveTrackViewModel for Dagger and fills two groups of dependencies. get()
 * constructs the object and first applies the eight base repositories through
 * BaseViewModel_MembersInjector. It then applies three more (login, live track, BLE) through the
 * static setters of CourseLiveTrackViewModel_MembersInjector, which assign
 * instance.loginRepository, instance.liveTrackRepository and instance.bleRepository. The two
 * groups draw on separate providers. All eleven providers are stored at construction and asked for
 * values only inside get().
 */
package com.lanbeza.active.vm.course;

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

public final class CourseLiveTrackViewModel_Factory implements Factory<CourseLiveTrackViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * The three providers ending in 2 feed only the CourseLiveTrackViewModel_MembersInjector
   * setters. Each shares its type with loginRepositoryProvider, liveTrackRepositoryProvider or
   * bleRepositoryProvider, so the two providers in each pair are told apart only by position.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider2;

  private final Provider<BleRepository> bleRepositoryProvider2;

  public CourseLiveTrackViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider2,
      Provider<BleRepository> bleRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
    this.liveTrackRepositoryProvider2 = liveTrackRepositoryProvider2;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
  }

  @Override
  public CourseLiveTrackViewModel get() {
    // Construction comes before all eleven assignments, so the view model's constructor sees none
    // of its repositories.
    CourseLiveTrackViewModel instance = newInstance();
    // The base-class setters run first, in the same order as in
    // CourseLiveTrackEmailViewModel_Factory, before the class-specific ones.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The class-level setters run last, after every base setter. Each of these three lines asks
    // its own provider once, so one get() call queries eleven providers in total.
    CourseLiveTrackViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider2.get());
    CourseLiveTrackViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider2.get());
    CourseLiveTrackViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    return instance;
  }

  /**
   * Parameters are positional, and three types appear twice: two LoginRepository, two
   * LiveTrackRepository and two BleRepository providers. Swapping the two providers of a pair
   * still compiles and silently sends each value to the other setter, so keep this order identical
   * to the constructor's.
   */
  public static CourseLiveTrackViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider2,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new CourseLiveTrackViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2, liveTrackRepositoryProvider2, bleRepositoryProvider2);
  }

  /**
   * Creates the view model with nothing injected. Only the factory's get() fills it.
   */
  public static CourseLiveTrackViewModel newInstance() {
    return new CourseLiveTrackViewModel();
  }
}
