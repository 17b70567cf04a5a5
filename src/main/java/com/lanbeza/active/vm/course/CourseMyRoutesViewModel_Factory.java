/*
 * Builds CourseMyRoutesViewModel for Dagger. get() calls the no-argument constructor, fills the
 * eight base-class repositories through BaseViewModel_MembersInjector, then sets seven fields
 * through CourseMyRoutesViewModel_MembersInjector. Four of those seven have the same types as
 * base-class fields (LoginRepository, FileIdHistoryRepository, ActivityRepository,
 * DeviceRepository), but they come from their own myRoutes-prefixed providers, which may supply
 * different instances. Unlike the mark-position factory, there is no SyncBLEViewModel step. Each
 * get() call builds a new instance and resolves all fifteen providers once.
 */
package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * None of the providers is resolved until get() runs, so creating the factory does no work.
 */
public final class CourseMyRoutesViewModel_Factory implements Factory<CourseMyRoutesViewModel> {
  /**
   * Supplies the BleRepository for the base-class injector; no other BLE provider is held here.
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
   * LoginRepository for the subclass's own field, kept apart from loginRepositoryProvider, which
   * feeds the base class.
   */
  private final Provider<LoginRepository> myRoutesLoginRepositoryProvider;

  /**
   * Supplies the trip-planning repository, which only this view model receives.
   */
  private final Provider<PlanTripRepository> planTripRepositoryProvider;

  /**
   * Supplies the third-party connection repository for the subclass field.
   */
  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  /**
   * FileIdHistoryRepository for the subclass field, separate from the base-class provider of the
   * same type.
   */
  private final Provider<FileIdHistoryRepository> myRoutesFileIdHistoryRepositoryProvider;

  /**
   * Supplies the route repository set on the subclass.
   */
  private final Provider<BrytonRouteRepository> brytonRouteRepositoryProvider;

  /**
   * ActivityRepository for the subclass field, distinct from activityRepositoryProvider.
   */
  private final Provider<ActivityRepository> myRoutesActivityRepositoryProvider;

  /**
   * DeviceRepository for the subclass field, distinct from deviceRepositoryProvider.
   */
  private final Provider<DeviceRepository> myRoutesDeviceRepositoryProvider;

  /**
   * Only stores the fifteen providers. The eight base-class ones come first, then the seven
   * subclass ones, and create() must pass them in the same order.
   */
  public CourseMyRoutesViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> myRoutesLoginRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FileIdHistoryRepository> myRoutesFileIdHistoryRepositoryProvider,
      Provider<BrytonRouteRepository> brytonRouteRepositoryProvider,
      Provider<ActivityRepository> myRoutesActivityRepositoryProvider,
      Provider<DeviceRepository> myRoutesDeviceRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.myRoutesLoginRepositoryProvider = myRoutesLoginRepositoryProvider;
    this.planTripRepositoryProvider = planTripRepositoryProvider;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
    this.myRoutesFileIdHistoryRepositoryProvider = myRoutesFileIdHistoryRepositoryProvider;
    this.brytonRouteRepositoryProvider = brytonRouteRepositoryProvider;
    this.myRoutesActivityRepositoryProvider = myRoutesActivityRepositoryProvider;
    this.myRoutesDeviceRepositoryProvider = myRoutesDeviceRepositoryProvider;
  }

  @Override
  public CourseMyRoutesViewModel get() {
    // Every injected field starts null; all fifteen calls below run before the instance is
    // returned.
    CourseMyRoutesViewModel instance = newInstance();
    // Base-class fields are filled first, so subclass injection below never sees a half-filled
    // parent.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // From here on, fields belong to the subclass; this LoginRepository may be a different object
    // from the one set on the base class above.
    CourseMyRoutesViewModel_MembersInjector.injectLoginRepository(instance, myRoutesLoginRepositoryProvider.get());
    CourseMyRoutesViewModel_MembersInjector.injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    CourseMyRoutesViewModel_MembersInjector.injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
    // Same type as the base-class FileIdHistoryRepository, but read from the myRoutes provider.
    CourseMyRoutesViewModel_MembersInjector.injectFileIdHistoryRepository(instance, myRoutesFileIdHistoryRepositoryProvider.get());
    CourseMyRoutesViewModel_MembersInjector.injectBrytonRouteRepository(instance, brytonRouteRepositoryProvider.get());
    // Fills the subclass's ActivityRepository from its own provider, not the base one.
    CourseMyRoutesViewModel_MembersInjector.injectActivityRepository(instance, myRoutesActivityRepositoryProvider.get());
    // Last subclass field; after it, every field the view model injects has a value.
    CourseMyRoutesViewModel_MembersInjector.injectDeviceRepository(instance, myRoutesDeviceRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point; several arguments share a type, so swapping two of them would still
   * compile but inject the wrong repository into a field.
   */
  public static CourseMyRoutesViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> myRoutesLoginRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FileIdHistoryRepository> myRoutesFileIdHistoryRepositoryProvider,
      Provider<BrytonRouteRepository> brytonRouteRepositoryProvider,
      Provider<ActivityRepository> myRoutesActivityRepositoryProvider,
      Provider<DeviceRepository> myRoutesDeviceRepositoryProvider) {
    // Passes the arguments straight through in the constructor's order.
    return new CourseMyRoutesViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, myRoutesLoginRepositoryProvider, planTripRepositoryProvider, connect3rdPartyRepositoryProvider, myRoutesFileIdHistoryRepositoryProvider, brytonRouteRepositoryProvider, myRoutesActivityRepositoryProvider, myRoutesDeviceRepositoryProvider);
  }

  /**
   * Builds the view model with no injection; every repository field stays null until something
   * injects it.
   */
  public static CourseMyRoutesViewModel newInstance() {
    return new CourseMyRoutesViewModel();
  }
}
