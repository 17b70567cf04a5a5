/*
 * Injects the twelve repository dependencies of an already constructed ResultInfoViewModel.
 * injectMembers first writes eight values through BaseViewModel_MembersInjector, then four through
 * the static methods at the end of this class, which the factory calls as well. Three of those
 * four share a type with base class dependencies but are fed by separate providers. Each call
 * pulls fresh values from every provider and overwrites whatever the targets held.
 */
package com.lanbeza.active.vm.result;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultInfoViewModel_MembersInjector implements MembersInjector<ResultInfoViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Source for the activity repository set by injectActivityRepository; activityRepositoryProvider
   * goes to the base class injector.
   */
  private final Provider<ActivityRepository> resultActivityRepositoryProvider;

  /**
   * PlanTripRepository is injected only through this class, so it has a single provider.
   */
  private final Provider<PlanTripRepository> planTripRepositoryProvider;

  /**
   * Source for the login repository set by injectLoginRepository; loginRepositoryProvider goes to
   * the base class injector.
   */
  private final Provider<LoginRepository> resultLoginRepositoryProvider;

  /**
   * Source for the device repository set by injectDeviceRepository; deviceRepositoryProvider goes
   * to the base class injector.
   */
  private final Provider<DeviceRepository> resultDeviceRepositoryProvider;

  /**
   * Argument order is positional and must match create and the factory; because DeviceRepository,
   * LoginRepository and ActivityRepository each occur twice, a swap between the base and subclass
   * slots compiles without complaint.
   */
  public ResultInfoViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> resultActivityRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<LoginRepository> resultLoginRepositoryProvider,
      Provider<DeviceRepository> resultDeviceRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.resultActivityRepositoryProvider = resultActivityRepositoryProvider;
    this.planTripRepositoryProvider = planTripRepositoryProvider;
    this.resultLoginRepositoryProvider = resultLoginRepositoryProvider;
    this.resultDeviceRepositoryProvider = resultDeviceRepositoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector so callers see only injectMembers.
   */
  public static MembersInjector<ResultInfoViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<ActivityRepository> resultActivityRepositoryProvider,
      Provider<PlanTripRepository> planTripRepositoryProvider,
      Provider<LoginRepository> resultLoginRepositoryProvider,
      Provider<DeviceRepository> resultDeviceRepositoryProvider) {
    return new ResultInfoViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, resultActivityRepositoryProvider, planTripRepositoryProvider, resultLoginRepositoryProvider, resultDeviceRepositoryProvider);
  }

  /**
   * The instance is not created here; the caller passes one whose constructor has already run.
   */
  @Override
  public void injectMembers(ResultInfoViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The subclass steps run after the base steps, so if any of them reaches the same field as a
    // base step, this later value is the one that stays.
    injectActivityRepository(instance, resultActivityRepositoryProvider.get());
    injectPlanTripRepository(instance, planTripRepositoryProvider.get());
    injectLoginRepository(instance, resultLoginRepositoryProvider.get());
    injectDeviceRepository(instance, resultDeviceRepositoryProvider.get());
  }

  /**
   * Assigns straight to the field, so it must be visible from this package; a null argument is
   * stored without a check.
   */
  public static void injectActivityRepository(ResultInfoViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }

  /**
   * Same pattern for the plan trip dependency; the factory calls this directly after its own base
   * injections.
   */
  public static void injectPlanTripRepository(ResultInfoViewModel instance,
      PlanTripRepository planTripRepository) {
    instance.planTripRepository = planTripRepository;
  }

  /**
   * Assigns instance.loginRepository as resolved through the ResultInfoViewModel type;
   * injectMembers calls it after the base login injection, so if both reach one field this value
   * wins.
   */
  public static void injectLoginRepository(ResultInfoViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * Same pattern for the device repository; a null argument is stored without a check and only
   * fails when the view model first uses it.
   */
  public static void injectDeviceRepository(ResultInfoViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
