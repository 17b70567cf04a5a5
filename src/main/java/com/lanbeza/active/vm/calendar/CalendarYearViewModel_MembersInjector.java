/*
 * Fills the dependency fields of a CalendarYearViewModel that already exists, using providers held
 * since construction. The constructor and create only store the providers, so no repository is
 * fetched until injectMembers runs. injectMembers first passes eight repositories to the
 * BaseViewModel_MembersInjector setters. It then sets the view model's own activityRepository
 * field through the static method of this class, so the base fields are always filled before the
 * subclass field.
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

public final class CalendarYearViewModel_MembersInjector implements MembersInjector<CalendarYearViewModel> {
  /**
   * Each provider is read once per injectMembers call; whether repeated calls yield the same
   * repository object depends on the provider passed in.
   */
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Second ActivityRepository provider, used only for the subclass's own activityRepository field.
   * activityRepositoryProvider feeds the field set through BaseViewModel_MembersInjector instead,
   * and the two may return the same object or different ones.
   */
  private final Provider<ActivityRepository> activityRepositoryProvider2;

  public CalendarYearViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.activityRepositoryProvider2 = activityRepositoryProvider2;
  }

  /**
   * Wraps the nine providers in a new injector. Argument order must match the constructor: two
   * parameters share the ActivityRepository type, so swapping them would still compile.
   */
  public static MembersInjector<CalendarYearViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider2) {
    return new CalendarYearViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, activityRepositoryProvider2);
  }

  @Override
  public void injectMembers(CalendarYearViewModel instance) {
    // The eight base setters run in a fixed order, and each calls its provider's get at that
    // moment, so a provider that throws leaves all later fields unset.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after every base setter, so the subclass field is always the last one written.
    injectActivityRepository(instance, activityRepositoryProvider2.get());
  }

  /**
   * Writes the field directly rather than through a setter, so activityRepository on
   * CalendarYearViewModel must stay reachable from this package. Being static, it can be called
   * without an injector instance, as injectMembers does; a null argument is stored as given.
   */
  public static void injectActivityRepository(CalendarYearViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }
}
