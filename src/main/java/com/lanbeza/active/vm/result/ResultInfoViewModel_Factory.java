/*
 * Creates a ResultInfoViewModel by constructing it with no arguments and then filling it from
 * twelve providers. Eight values are written through BaseViewModel_MembersInjector; the last four
 * go through the static methods of ResultInfoViewModel_MembersInjector, which assign fields
 * reached through the ResultInfoViewModel type. Activity, login and device repositories therefore
 * each come from two separate providers, one per injector. Every get call builds a new object and
 * queries all providers again.
 */
package com.lanbeza.active.vm.result;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultInfoViewModel_Factory implements Factory<ResultInfoViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Feeds the activity repository written through ResultInfoViewModel_MembersInjector;
   * activityRepositoryProvider feeds the one written through BaseViewModel_MembersInjector.
   */
  private final Provider<ActivityRepository> resultActivityRepositoryProvider;

  /**
   * The only dependency with no counterpart among the base class injections.
   */
  private final Provider<PlanTripRepository> planTripRepositoryProvider;

  /**
   * Login repository for the subclass injector; loginRepositoryProvider serves the base class
   * injection of the same type.
   */
  private final Provider<LoginRepository> resultLoginRepositoryProvider;

  /**
   * Device repository for the subclass injector; deviceRepositoryProvider serves the base class
   * injection of the same type.
   */
  private final Provider<DeviceRepository> resultDeviceRepositoryProvider;

  /**
   * Three types appear twice in this list (DeviceRepository second and last, LoginRepository third
   * and eleventh, ActivityRepository sixth and ninth), so a misordered argument still compiles but
   * routes a repository to the wrong target.
   */
  public ResultInfoViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> resultActivityRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<LoginRepository> resultLoginRepositoryProvider,
      Provider<DeviceRepository> resultDeviceRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.resultActivityRepositoryProvider = resultActivityRepositoryProvider;
    this.planTripRepositoryProvider = planTripRepositoryProvider;
    this.resultLoginRepositoryProvider = resultLoginRepositoryProvider;
    this.resultDeviceRepositoryProvider = resultDeviceRepositoryProvider;
  }

  @Override
  public ResultInfoViewModel get() {
    // newInstance leaves every injected field null; all of the steps below must run before the
    // object is handed out.
    ResultInfoViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // From here the writes go through ResultInfoViewModel_MembersInjector; they run after the base
    // steps, so wherever both reach the same field, the value from these providers is the one
    // kept.
    ResultInfoViewModel_MembersInjector.injectActivityRepository(instance, resultActivityRepositoryProvider.get());
    ResultInfoViewModel_MembersInjector.injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    ResultInfoViewModel_MembersInjector.injectLoginRepository(instance, resultLoginRepositoryProvider.get());
    ResultInfoViewModel_MembersInjector.injectDeviceRepository(instance, resultDeviceRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards its twelve providers to the constructor unchanged and in the
   * same order.
   */
  public static ResultInfoViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> resultActivityRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<LoginRepository> resultLoginRepositoryProvider,
      Provider<DeviceRepository> resultDeviceRepositoryProvider) {
    return new ResultInfoViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, resultActivityRepositoryProvider, planTripRepositoryProvider, resultLoginRepositoryProvider, resultDeviceRepositoryProvider);
  }

  /**
   * Usable on its own, but the result has no repositories until its fields are injected, as get
   * does.
   */
  public static ResultInfoViewModel newInstance() {
    return new ResultInfoViewModel();
  }
}
