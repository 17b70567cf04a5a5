/*
 * Builds CourseNavigationInfoViewModel instances for Dagger through its Factory contract. Each
 * get() creates a bare view model with newInstance and then fills its fields from eleven
 * providers. Eight go through BaseViewModel_MembersInjector, and then three go through
 * CourseNavigationInfoViewModel_MembersInjector for the fields the subclass declares itself.
 * Construction has to come before injection, and the view model's constructor therefore runs with
 * every repository still unset.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Caches no instance, so every get() call returns a new view model.
 */
public final class CourseNavigationInfoViewModel_Factory implements Factory<CourseNavigationInfoViewModel> {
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
   * Separate from bleRepositoryProvider. It supplies the bleRepository field that
   * CourseNavigationInfoViewModel declares itself, so the base-class and subclass fields receive
   * whatever their own providers return.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Parameters are positional and two of them are BleRepository providers. Swapping the first and
   * last arguments still compiles but crosses which field each one feeds.
   */
  public CourseNavigationInfoViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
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
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
  }

  /**
   * Calls each provider's get() once per call, in the order written. If any provider throws, the
   * partly injected instance is abandoned and never returned.
   */
  @Override
  public CourseNavigationInfoViewModel get() {
    CourseNavigationInfoViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Subclass injection follows the base-class step, so the subclass's own fields are assigned
    // last.
    CourseNavigationInfoViewModel_MembersInjector.injectPlaceRepository(instance, placeRepositoryProvider.get());
    CourseNavigationInfoViewModel_MembersInjector.injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    CourseNavigationInfoViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, forwarding the eleven providers unchanged and in the
   * same order.
   */
  public static CourseNavigationInfoViewModel_Factory create(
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
      Provider<BleRepository> bleRepositoryProvider2) {
    return new CourseNavigationInfoViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, placeRepositoryProvider, planTripRepositoryProvider, bleRepositoryProvider2);
  }

  /**
   * A plain constructor call with no injection. A caller that uses it directly gets a view model
   * whose repositories are all unset until injected.
   */
  public static CourseNavigationInfoViewModel newInstance() {
    return new CourseNavigationInfoViewModel();
  }
}
