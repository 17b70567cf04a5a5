/*
 * Builds CourseGroupTrackCodeViewModel instances for Dagger. The constructor stores ten providers,
 * and get() creates the view model through its no-argument constructor, then fills its injected
 * fields by calling each provider once. BaseViewModel_MembersInjector receives eight repositories
 * first and this class's own bleRepository and deviceRepository are set last, so the repositories
 * become usable only after get() returns, never inside the view model's constructor.
 */
package com.lanbeza.active.vm.course;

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

/**
 * A creation functor for {@link CourseGroupTrackCodeViewModel}.
 */
public final class CourseGroupTrackCodeViewModel_Factory implements Factory<CourseGroupTrackCodeViewModel> {
  /**
   * Feeds the BaseViewModel injection, while bleRepositoryProvider2 feeds this class's own field;
   * being separate providers, whether both fields hold the same object depends on how each
   * provider is scoped.
   */
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Argument order must match create and the field pairs: the first eight go to BaseViewModel
   * injections, the last two to this class's own fields.
   */
  public CourseGroupTrackCodeViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  @Override
  public CourseGroupTrackCodeViewModel get() {
    // Each call yields a fresh view model and calls every provider again.
    CourseGroupTrackCodeViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Applied after all the base-class injections, so these two fields are the last ones set
    // before the instance is returned.
    CourseGroupTrackCodeViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    CourseGroupTrackCodeViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, with the same parameter order.
   */
  public static CourseGroupTrackCodeViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new CourseGroupTrackCodeViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Plain construction with no injection: this class's bleRepository and deviceRepository stay
   * null until get() fills them.
   */
  public static CourseGroupTrackCodeViewModel newInstance() {
    return new CourseGroupTrackCodeViewModel();
  }
}
