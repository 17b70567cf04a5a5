/*
 * Fills the repository fields of a ResultViewModel that already exists, using twelve providers
 * captured at construction. Each injectMembers call reads every provider once and passes eight of
 * the values to the shared BaseViewModel_MembersInjector setters and the last four to the static
 * setters below, which write ResultViewModel's own fields. The base setters run first and the four
 * own ones after them. Live-track, notification, activity and device repositories each come from
 * two separate providers, so the base field and the own field may get the same object or different
 * ones, depending on how each binding is scoped.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but the providers, so one injector can fill any number of instances; it never
 * constructs the view model itself.
 */
public final class ResultViewModel_MembersInjector implements MembersInjector<ResultViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Second provider of this type; unlike liveTrackRepositoryProvider, its value goes to
   * ResultViewModel's own liveTrackRepository field, not the base-class setter.
   */
  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider2;

  /**
   * Feeds the own notificationRepository field, separately from notificationRepositoryProvider.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider2;

  /**
   * Feeds the own activityRepository field, separately from activityRepositoryProvider.
   */
  private final Provider<ActivityRepository> activityRepositoryProvider2;

  /**
   * Feeds the own deviceRepository field, separately from deviceRepositoryProvider.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Stores the providers without calling them, so no repository is resolved until injectMembers
   * runs; the last four parameters are the ones routed to this class's own setters.
   */
  public ResultViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider2,
      Provider<NotificationRepository> notificationRepositoryProvider2,
      Provider<ActivityRepository> activityRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.liveTrackRepositoryProvider2 = liveTrackRepositoryProvider2;
    this.notificationRepositoryProvider2 = notificationRepositoryProvider2;
    this.activityRepositoryProvider2 = activityRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  /**
   * Takes the same twelve providers in the same order as the constructor; swapping two of the same
   * type, such as the two DeviceRepository ones, still compiles but wires each to the other field.
   */
  public static MembersInjector<ResultViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider2,
      Provider<NotificationRepository> notificationRepositoryProvider2,
      Provider<ActivityRepository> activityRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new ResultViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, liveTrackRepositoryProvider2, notificationRepositoryProvider2, activityRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Calls get() on each provider once per call, so injecting two view models asks every provider
   * twice; since the own setters dereference instance, a null instance ends in
   * NullPointerException by the ninth step at the latest.
   */
  @Override
  public void injectMembers(ResultViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // From here on, values go to ResultViewModel's own fields through the setters below, after all
    // eight base-class setters have run.
    injectLiveTrackRepository(instance, liveTrackRepositoryProvider2.get());
    injectNotificationRepository(instance, notificationRepositoryProvider2.get());
    injectActivityRepository(instance, activityRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  /**
   * Writes the field directly with no null check, so a null repository is stored as given; the
   * three setters that follow work the same way on their own fields.
   */
  public static void injectLiveTrackRepository(ResultViewModel instance,
      LiveTrackRepository liveTrackRepository) {
    instance.liveTrackRepository = liveTrackRepository;
  }

  public static void injectNotificationRepository(ResultViewModel instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectActivityRepository(ResultViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }

  public static void injectDeviceRepository(ResultViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
