/*
 * Builds ResultViewModel for Dagger. get() creates the object with the no-arg constructor, then
 * injects eight base-class fields through BaseViewModel_MembersInjector and four ResultViewModel
 * fields through ResultViewModel_MembersInjector, in that order. Each field has its own Provider,
 * so the four repository types declared by both classes are requested twice, once per field. The
 * constructor and create only store providers; nothing is resolved until get() runs.
 */
package com.lanbeza.active.vm.result;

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
 * Silences raw-type and unchecked warnings for the generic Provider fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultViewModel_Factory implements Factory<ResultViewModel> {
  // The first eight providers supply fields declared in BaseViewModel.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // The four member-prefixed providers supply ResultViewModel's own fields, whose types match
  // base-class fields.
  private final Provider<LiveTrackRepository> memberLiveTrackRepositoryProvider;

  private final Provider<NotificationRepository> memberNotificationRepositoryProvider;

  private final Provider<ActivityRepository> memberActivityRepositoryProvider;

  private final Provider<DeviceRepository> memberDeviceRepositoryProvider;

  // Stores all twelve providers unchanged; callers must pass them in this order, which matches
  // create.
  public ResultViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LiveTrackRepository> memberLiveTrackRepositoryProvider,
      Provider<NotificationRepository> memberNotificationRepositoryProvider,
      Provider<ActivityRepository> memberActivityRepositoryProvider,
      Provider<DeviceRepository> memberDeviceRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.memberLiveTrackRepositoryProvider = memberLiveTrackRepositoryProvider;
    this.memberNotificationRepositoryProvider = memberNotificationRepositoryProvider;
    this.memberActivityRepositoryProvider = memberActivityRepositoryProvider;
    this.memberDeviceRepositoryProvider = memberDeviceRepositoryProvider;
  }

  // Returns a new instance on every call, calling each provider's get() at that moment.
  @Override
  public ResultViewModel get() {
    ResultViewModel instance = newInstance();
    // Base-class fields are injected first.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Subclass fields are injected after the base ones and go into ResultViewModel's own fields of
    // the same names.
    ResultViewModel_MembersInjector.injectLiveTrackRepository(instance, memberLiveTrackRepositoryProvider.get());
    ResultViewModel_MembersInjector.injectNotificationRepository(instance, memberNotificationRepositoryProvider.get());
    ResultViewModel_MembersInjector.injectActivityRepository(instance, memberActivityRepositoryProvider.get());
    ResultViewModel_MembersInjector.injectDeviceRepository(instance, memberDeviceRepositoryProvider.get());
    return instance;
  }

  // Static entry point that forwards to the constructor with the same twelve providers in the same
  // order.
  public static ResultViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LiveTrackRepository> memberLiveTrackRepositoryProvider,
      Provider<NotificationRepository> memberNotificationRepositoryProvider,
      Provider<ActivityRepository> memberActivityRepositoryProvider,
      Provider<DeviceRepository> memberDeviceRepositoryProvider) {
    return new ResultViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, memberLiveTrackRepositoryProvider, memberNotificationRepositoryProvider, memberActivityRepositoryProvider, memberDeviceRepositoryProvider);
  }

  // Creates the object with the no-arg constructor and injects nothing, so its repository fields
  // stay null unless get() fills them.
  public static ResultViewModel newInstance() {
    return new ResultViewModel();
  }
}
