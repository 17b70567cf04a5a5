/*
 * Builds a ResultEditViewModel in two phases: the no-argument constructor runs first, then each of
 * the nine providers is asked for a value that is written into the new object. The first eight go
 * through BaseViewModel_MembersInjector; the ninth fills the activityRepository field declared in
 * ResultEditViewModel, which its delete and LiveData methods read. Each get call yields a fresh
 * instance and queries every provider again.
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

public final class ResultEditViewModel_Factory implements Factory<ResultEditViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Kept apart from activityRepositoryProvider although it has the same type: this one feeds the
   * field ResultEditViewModel declares, the other goes to the base class injector, and nothing
   * here requires both to supply the same object.
   */
  private final Provider<ActivityRepository> resultActivityRepositoryProvider;

  /**
   * Arguments are positional; the two ActivityRepository providers share a type, so swapping them
   * compiles but silently routes each repository to the other target, and the order must stay in
   * step with create.
   */
  public ResultEditViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> resultActivityRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.resultActivityRepositoryProvider = resultActivityRepositoryProvider;
  }

  @Override
  public ResultEditViewModel get() {
    // newInstance leaves every repository field null; the field initializers that run inside it
    // only read App.resultList and create an empty list, so they do not need any repository.
    ResultEditViewModel instance = newInstance();
    // The base class steps run before the subclass step, so the ActivityRepository used by the
    // edit methods comes from resultActivityRepositoryProvider whatever the base step writes.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    ResultEditViewModel_MembersInjector.injectActivityRepository(instance, resultActivityRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that only forwards to the constructor with the same argument order.
   */
  public static ResultEditViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> resultActivityRepositoryProvider) {
    return new ResultEditViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, resultActivityRepositoryProvider);
  }

  /**
   * Constructs with no dependencies set, so the caller must inject all fields before using the
   * object, as get does.
   */
  public static ResultEditViewModel newInstance() {
    return new ResultEditViewModel();
  }
}
