/*
 * Wires repositories into an existing CoursePlanRouteViewModel through Dagger's MembersInjector
 * contract. A caller obtains an instance through create, which stores eleven providers, and then
 * calls injectMembers on an object that is already constructed. injectMembers reads each provider
 * once per call and passes the values to the setters in a fixed order. The eight repositories
 * declared on the base view model go through BaseViewModel_MembersInjector. Three go into fields
 * of CoursePlanRouteViewModel itself, through this class's static setters. No state is kept
 * between calls except the providers.
 */
package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no view model of its own, so one injector can fill any number of CoursePlanRouteViewModel
 * instances, each with values fetched fresh from the providers.
 */
public final class CoursePlanRouteViewModel_MembersInjector implements MembersInjector<CoursePlanRouteViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  private final Provider<PlaceRepository> placeRepositoryProvider;

  private final Provider<PlanTripRepository> planTripRepositoryProvider;

  /**
   * This is a second DeviceRepository provider. It feeds this class's injectDeviceRepository,
   * which writes the field as seen from CoursePlanRouteViewModel. deviceRepositoryProvider feeds
   * the base-class setter instead, so the two providers may be different bindings.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Parameter order is the contract with create and with whatever builds this object.
   * deviceRepositoryProvider and deviceRepositoryProvider2 share a type, so swapping them still
   * compiles but sends each repository to the other field.
   */
  public CoursePlanRouteViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.placeRepositoryProvider = placeRepositoryProvider;
    this.planTripRepositoryProvider = planTripRepositoryProvider;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  /**
   * Static entry point that only forwards its arguments, in the same order, to the constructor.
   * Any change to the provider list must be made in both places and in their callers.
   */
  public static MembersInjector<CoursePlanRouteViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new CoursePlanRouteViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, placeRepositoryProvider, planTripRepositoryProvider, deviceRepositoryProvider2);
  }

  @Override
  public void injectMembers(CoursePlanRouteViewModel instance) {
    // Base-class fields are set before the subclass fields. For the two DeviceRepository writes,
    // the subclass setter therefore runs last. Each get() call happens here, at injection time,
    // not when the injector is created.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These three setters are this class's own statics. They write fields declared on
    // CoursePlanRouteViewModel, which must be reachable from this package for the assignments to
    // compile.
    injectPlaceRepository(instance, placeRepositoryProvider.get());
    injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  /**
   * Plain field writes with no null check. Passing null stores null, and calling one of these
   * setters alone leaves the other fields untouched.
   */
  public static void injectPlaceRepository(CoursePlanRouteViewModel instance,
      PlaceRepository placeRepository) {
    instance.placeRepository = placeRepository;
  }

  public static void injectPlanTripRepository(CoursePlanRouteViewModel instance,
      PlanTripRepository planTripRepository) {
    instance.planTripRepository = planTripRepository;
  }

  public static void injectDeviceRepository(CoursePlanRouteViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
