/*
 * Fills the repository fields of a CalendarWeekViewModel that already exists. The nine providers
 * are stored, and each injectMembers call pulls one value from each provider and writes it into
 * the instance. Eight values go to BaseViewModel fields through BaseViewModel_MembersInjector. The
 * last goes to the view model's own activityRepository through the static
 * injectActivityRepository, which CalendarWeekViewModel_Factory also calls directly. Unlike the
 * factory, this class never constructs the view model, so it serves instances created somewhere
 * else.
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

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarWeekViewModel_MembersInjector implements MembersInjector<CalendarWeekViewModel> {
  // The provider order mirrors CalendarWeekViewModel_Factory, so both classes must change together
  // when a dependency is added or removed.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // Feeds only the subclass field written by injectActivityRepository. It is separate from
  // activityRepositoryProvider, which feeds the BaseViewModel field.
  private final Provider<ActivityRepository> ownActivityRepositoryProvider;

  public CalendarWeekViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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

  // Returns the injector typed as MembersInjector, so callers depend only on the interface. The
  // providers are stored here but not called.
  public static MembersInjector<CalendarWeekViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider) {
    return new CalendarWeekViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownActivityRepositoryProvider);
  }

  // Every provider is called once per call. Injecting the same instance twice therefore replaces
  // each field with whatever the providers return the second time.
  @Override
  public void injectMembers(CalendarWeekViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Written last, after the base fields, through the same static method the factory uses.
    injectActivityRepository(instance, ownActivityRepositoryProvider.get());
  }

  // Static, so the factory can reuse it without creating an injector instance. It writes straight
  // into the field, so that field must stay non-private and visible inside this package.
  public static void injectActivityRepository(CalendarWeekViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }
}
