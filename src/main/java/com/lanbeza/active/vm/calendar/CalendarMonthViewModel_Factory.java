/*
 * A Dagger factory that creates a CalendarMonthViewModel and then fills in its injected fields.
 * get builds a bare instance through newInstance and calls each of the nine providers once. Eight
 * of the results go to the BaseViewModel injector helpers. The ninth goes to
 * CalendarMonthViewModel_MembersInjector, which sets the ViewModel's own activityRepository field.
 * Two providers supply ActivityRepository: one feeds the base-class helper and the other feeds the
 * subclass field. The providers are only stored at construction, so every get call asks them
 * again.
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

public final class CalendarMonthViewModel_Factory implements Factory<CalendarMonthViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Supplies the activityRepository field declared in CalendarMonthViewModel itself. This is
   * separate from activityRepositoryProvider, which feeds the BaseViewModel helper.
   */
  private final Provider<ActivityRepository> memberActivityRepositoryProvider;

  /**
   * Stores the providers without calling them; nothing is created until get runs.
   */
  public CalendarMonthViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> memberActivityRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.memberActivityRepositoryProvider = memberActivityRepositoryProvider;
  }

  @Override
  public CalendarMonthViewModel get() {
    // The constructor injects nothing, so all fields are set here after construction. listLiveData
    // already exists by this point, but it does not touch activityRepository until a range is
    // posted.
    CalendarMonthViewModel instance = newInstance();
    // Whether each provider returns a new or a shared object depends on that binding's scope, not
    // on this class.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after all the base-class injections, so the subclass field is the last one set.
    CalendarMonthViewModel_MembersInjector.injectActivityRepository(instance, memberActivityRepositoryProvider.get());
    return instance;
  }

  /**
   * A static entry point that wraps the nine providers without calling any of them.
   */
  public static CalendarMonthViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> memberActivityRepositoryProvider) {
    return new CalendarMonthViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, memberActivityRepositoryProvider);
  }

  /**
   * Returns an instance with no fields injected. get injects it before handing it out.
   */
  public static CalendarMonthViewModel newInstance() {
    return new CalendarMonthViewModel();
  }
}
