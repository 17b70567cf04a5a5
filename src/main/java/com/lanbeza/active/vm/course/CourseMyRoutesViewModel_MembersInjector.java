/*
 * Fills the injectable fields of a CourseMyRoutesViewModel through Dagger's MembersInjector
 * contract. Fifteen providers are captured once, either at construction or through create. Each
 * injectMembers call then pulls one value from every provider and assigns it. The first eight go
 * through BaseViewModel_MembersInjector and the last seven go through this class's own static
 * inject methods, which write fields declared on CourseMyRoutesViewModel. LoginRepository,
 * FileIdHistoryRepository, ActivityRepository and DeviceRepository each appear in both groups, so
 * each of those types is requested from two separate providers and written through two different
 * inject methods.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than repository instances, so nothing is obtained until injectMembers
 * runs, and the providers are asked again on every call.
 */
public final class CourseMyRoutesViewModel_MembersInjector implements MembersInjector<CourseMyRoutesViewModel> {
  /**
   * The first eight providers feed the BaseViewModel fields, and their order mirrors the first
   * eight constructor parameters.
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
   * Second LoginRepository provider, used only by this class's injectLoginRepository, independent
   * of loginRepositoryProvider above.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  private final Provider<PlanTripRepository> planTripRepositoryProvider;

  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  /**
   * Second FileIdHistoryRepository provider, feeding only this class's
   * injectFileIdHistoryRepository.
   */
  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider2;

  private final Provider<BrytonRouteRepository> brytonRouteRepositoryProvider;

  /**
   * Second ActivityRepository provider, feeding only this class's injectActivityRepository.
   */
  private final Provider<ActivityRepository> activityRepositoryProvider2;

  /**
   * Second DeviceRepository provider, feeding only this class's injectDeviceRepository.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Parameters are positional and several share a type, so swapping two same-typed arguments still
   * compiles but routes a provider to the wrong field. For example, exchanging
   * deviceRepositoryProvider and deviceRepositoryProvider2 would swap the base-class and subclass
   * device repositories.
   */
  public CourseMyRoutesViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider2,
      Provider<BrytonRouteRepository> brytonRouteRepositoryProvider,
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
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
    this.planTripRepositoryProvider = planTripRepositoryProvider;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
    this.fileIdHistoryRepositoryProvider2 = fileIdHistoryRepositoryProvider2;
    this.brytonRouteRepositoryProvider = brytonRouteRepositoryProvider;
    this.activityRepositoryProvider2 = activityRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  /**
   * Static entry point that forwards all fifteen providers unchanged and in constructor order, so
   * the same positional rule applies here.
   */
  public static MembersInjector<CourseMyRoutesViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider2,
      Provider<BrytonRouteRepository> brytonRouteRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new CourseMyRoutesViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2, planTripRepositoryProvider, connect3rdPartyRepositoryProvider, fileIdHistoryRepositoryProvider2, brytonRouteRepositoryProvider, activityRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Runs base-class injection first and subclass injection second, calling each provider's get()
   * once per call. If a provider throws, the remaining assignments are skipped and the instance is
   * left partly injected.
   */
  @Override
  public void injectMembers(CourseMyRoutesViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These unqualified calls resolve to this class's static injectors, not to the same-named
    // methods of BaseViewModel_MembersInjector, so they write the fields declared on
    // CourseMyRoutesViewModel.
    injectLoginRepository(instance, loginRepositoryProvider2.get());
    injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
    injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider2.get());
    injectBrytonRouteRepository(instance, brytonRouteRepositoryProvider.get());
    injectActivityRepository(instance, activityRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  /**
   * Like the other static injectors below, this assigns the field directly, so the field must stay
   * visible from this package. A null argument is simply stored.
   */
  public static void injectLoginRepository(CourseMyRoutesViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectPlanTripRepository(CourseMyRoutesViewModel instance,
      PlanTripRepository planTripRepository) {
    instance.planTripRepository = planTripRepository;
  }

  public static void injectConnect3rdPartyRepository(CourseMyRoutesViewModel instance,
      Connect3rdPartyRepository connect3rdPartyRepository) {
    instance.connect3rdPartyRepository = connect3rdPartyRepository;
  }

  public static void injectFileIdHistoryRepository(CourseMyRoutesViewModel instance,
      FileIdHistoryRepository fileIdHistoryRepository) {
    instance.fileIdHistoryRepository = fileIdHistoryRepository;
  }

  public static void injectBrytonRouteRepository(CourseMyRoutesViewModel instance,
      BrytonRouteRepository brytonRouteRepository) {
    instance.brytonRouteRepository = brytonRouteRepository;
  }

  public static void injectActivityRepository(CourseMyRoutesViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }

  public static void injectDeviceRepository(CourseMyRoutesViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
