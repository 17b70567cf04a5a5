/*
 * Fills the injectable fields of a CourseGroupTrackCodeViewModel that already exists, using ten
 * Providers handed in when the injector is built. injectMembers first passes eight values through
 * BaseViewModel_MembersInjector's static setters. It then writes bleRepository and
 * deviceRepository through the two static setters at the bottom of this class. The Providers are
 * only stored at construction, and none is asked for a value until injectMembers runs. Each run
 * then calls get() once on every Provider.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the Provider references, so one injector can fill any number of view
 * model instances, one injectMembers call per instance.
 */
public final class CourseGroupTrackCodeViewModel_MembersInjector implements MembersInjector<CourseGroupTrackCodeViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Second BleRepository source, kept apart from bleRepositoryProvider: the first feeds the
   * BaseViewModel setter, this one feeds the setter below. Whether both yield the same object
   * depends on the scope of the binding behind them.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Second DeviceRepository source, paired with deviceRepositoryProvider2 the same way: that one
   * goes to the base setter, this one to injectDeviceRepository below.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider3;

  /**
   * Arguments are positional, and two types repeat (BleRepository and DeviceRepository). Swapping
   * a matching pair still compiles but sends each value to the other field.
   */
  public CourseGroupTrackCodeViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider3) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
    this.deviceRepositoryProvider3 = deviceRepositoryProvider3;
  }

  /**
   * Forwards to the constructor with the same argument order and adds no checks, so a null
   * Provider only shows up when injectMembers calls get() on it.
   */
  public static MembersInjector<CourseGroupTrackCodeViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider3) {
    return new CourseGroupTrackCodeViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider2, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider3);
  }

  @Override
  public void injectMembers(CourseGroupTrackCodeViewModel instance) {
    // Base-class setters run before the two for this class. Each get() is called at this moment,
    // so a Provider that builds a new object per call gives every injected instance its own value.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These two run last, after every BaseViewModel setter, and write through the setters declared
    // in this class rather than the base injector.
    injectBleRepository(instance, bleRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider3.get());
  }

  /**
   * Plain field store with no null check. Because this static method writes instance.bleRepository
   * directly, that field must be visible from this package.
   */
  public static void injectBleRepository(CourseGroupTrackCodeViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectDeviceRepository(CourseGroupTrackCodeViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
