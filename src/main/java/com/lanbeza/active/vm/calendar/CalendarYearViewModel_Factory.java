/*
 * Builds CalendarYearViewModel instances for Dagger. The nine providers given to create or to the
 * constructor are stored, and each get() call constructs a fresh view model through newInstance
 * and then writes one value from every provider into it. The first eight values go to the
 * BaseViewModel fields through BaseViewModel_MembersInjector. The ninth sets the view model's own
 * activityRepository through CalendarYearViewModel_MembersInjector. Because this happens after the
 * constructor, the constructor's switchMap setup must not touch that repository until a query
 * range is posted.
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
public final class CalendarYearViewModel_Factory implements Factory<CalendarYearViewModel> {
  // The first eight providers correspond, in order, to the eight BaseViewModel injection calls in
  // get(), so argument order at every call site matters.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // Separate from activityRepositoryProvider. This one fills the field that CalendarYearViewModel
  // declares and that its switchMap query uses, while the other fills the BaseViewModel field.
  private final Provider<ActivityRepository> ownActivityRepositoryProvider;

  public CalendarYearViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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

  // Each call makes a new view model and calls every provider once. The own activityRepository is
  // written last, so it is in place before any caller can invoke searchRepo on the returned
  // instance.
  @Override
  public CalendarYearViewModel get() {
    CalendarYearViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    CalendarYearViewModel_MembersInjector.injectActivityRepository(instance, ownActivityRepositoryProvider.get());
    return instance;
  }

  // Only wraps the providers. Nothing is created and no provider is called until get() runs.
  public static CalendarYearViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider) {
    return new CalendarYearViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownActivityRepositoryProvider);
  }

  // Returns a view model whose injected fields are still unset. The constructor already builds the
  // month list and the switchMap chain, but a query needs activityRepository to be injected first.
  public static CalendarYearViewModel newInstance() {
    return new CalendarYearViewModel();
  }
}
