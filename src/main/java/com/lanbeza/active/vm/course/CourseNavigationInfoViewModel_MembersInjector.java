/*
 * Fills the repository fields of a CourseNavigationInfoViewModel that already exists, taking one
 * object from each of eleven stored providers every time injectMembers runs. The constructor and
 * create only keep the providers, and nothing is fetched until injectMembers, so each call asks
 * every provider again. Eight providers feed the BaseViewModel fields through
 * BaseViewModel_MembersInjector. The last three feed this view model's own fields through the
 * static inject methods below, which other code can also call to set a single field. Writes follow
 * a fixed order, base fields first.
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

public final class CourseNavigationInfoViewModel_MembersInjector implements MembersInjector<CourseNavigationInfoViewModel> {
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
   * A second BleRepository provider, separate from bleRepositoryProvider: this one feeds the field
   * set by injectBleRepository below, while the other feeds the BaseViewModel field, so the two
   * targets can receive different objects depending on what each provider returns.
   */
  private final Provider<BleRepository> ownBleRepositoryProvider;

  /**
   * Stores the providers without checking them, so a null provider only fails with a
   * NullPointerException when injectMembers calls get on it. Argument order matters because two
   * parameters share the BleRepository type: swapping them would still compile but would feed each
   * field from the other source.
   */
  public CourseNavigationInfoViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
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
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor but returns the MembersInjector
   * interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<CourseNavigationInfoViewModel> create(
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
      Provider<BleRepository> ownBleRepositoryProvider) {
    return new CourseNavigationInfoViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, placeRepositoryProvider, planTripRepositoryProvider, ownBleRepositoryProvider);
  }

  @Override
  public void injectMembers(CourseNavigationInfoViewModel instance) {
    // Base-class fields are written first. If any provider's get throws, every field after it
    // stays unset and the instance is left partly injected.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Fields declared for this view model come last, so any field written by more than one step
    // keeps the value of the later step.
    injectPlaceRepository(instance, placeRepositoryProvider.get());
    injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    // Uses ownBleRepositoryProvider, not bleRepositoryProvider, so this field and the base one are
    // filled from separate sources.
    injectBleRepository(instance, ownBleRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be reachable from this package and cannot be private.
   * No null check is made, so a null argument leaves the field null.
   */
  public static void injectPlaceRepository(CourseNavigationInfoViewModel instance,
      PlaceRepository placeRepository) {
    instance.placeRepository = placeRepository;
  }

  public static void injectPlanTripRepository(CourseNavigationInfoViewModel instance,
      PlanTripRepository planTripRepository) {
    instance.planTripRepository = planTripRepository;
  }

  /**
   * Takes the instance as CourseNavigationInfoViewModel, so the assignment targets whichever
   * bleRepository field that static type resolves to. It is public and static, so other code can
   * set just this field without running the whole injection.
   */
  public static void injectBleRepository(CourseNavigationInfoViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }
}
