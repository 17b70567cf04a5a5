/*
 * Builds CalendarWeekViewModel instances for Dagger. The nine providers passed to create or to the
 * constructor are kept, and each get() call first makes a bare view model through newInstance and
 * then fills its repository fields from those providers. The first eight providers feed the
 * BaseViewModel fields through BaseViewModel_MembersInjector. The ninth feeds the view model's own
 * activityRepository field through CalendarWeekViewModel_MembersInjector. Nothing is cached here,
 * so every get() returns a new view model; whether the repositories inside it are shared depends
 * on the providers passed in.
 */
package com.lanbeza.active.vm.calendar;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarWeekViewModel_Factory implements Factory<CalendarWeekViewModel> {
  // The first eight providers line up, in order, with the eight BaseViewModel injection calls in
  // get(). Callers of the constructor and of create must pass them in that same order.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // A second ActivityRepository provider, kept apart from activityRepositoryProvider because it
  // targets the view model's own activityRepository field rather than the BaseViewModel one. The
  // two may hand out the same object or different ones, depending on how they were bound.
  private final Provider<ActivityRepository> ownActivityRepositoryProvider;

  public CalendarWeekViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownActivityRepositoryProvider = ownActivityRepositoryProvider;
  }

  // Injection happens after construction, so the CalendarWeekViewModel constructor cannot use any
  // of these repositories; they can only be used once get() has returned. The view model's own
  // activityRepository is set last, after all the base fields.
  @Override
  public CalendarWeekViewModel get() {
    CalendarWeekViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    CalendarWeekViewModel_MembersInjector.injectActivityRepository(instance, ownActivityRepositoryProvider.get());
    return instance;
  }

  // Static entry point that only wraps the providers. No provider is called here, so no repository
  // or view model is created until get() runs.
  public static CalendarWeekViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider) {
    return new CalendarWeekViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownActivityRepositoryProvider);
  }

  // Creates the view model with none of its injected fields set. A caller that uses this directly
  // must fill the repositories itself, for example through CalendarWeekViewModel_MembersInjector,
  // before anything reads them.
  public static CalendarWeekViewModel newInstance() {
    return new CalendarWeekViewModel();
  }
}
