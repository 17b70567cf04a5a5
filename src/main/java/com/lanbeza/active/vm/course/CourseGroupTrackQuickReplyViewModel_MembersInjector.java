/*
 * Fills the repository fields of a CourseGroupTrackQuickReplyViewModel that already exists, using
 * Dagger's MembersInjector contract. The constructor, or the static create, stores ten providers,
 * and these are the injector's only state. injectMembers then pulls one value from each provider.
 * It hands the first eight values to the static setters of BaseViewModel_MembersInjector and the
 * last two to this class's own injectBleRepository and injectDeviceRepository. Because the
 * providers are its only state, one injector can serve any number of view model instances.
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

public final class CourseGroupTrackQuickReplyViewModel_MembersInjector implements MembersInjector<CourseGroupTrackQuickReplyViewModel> {
  /**
   * Providers for the eight fields set through BaseViewModel_MembersInjector, declared in the same
   * order in which injectMembers reads them.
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
   * Second BleRepository and DeviceRepository providers, read only for the two setters of this
   * class. get() is called on them apart from the first pair, so each field receives whatever its
   * own provider yields.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  /**
   * Arguments bind by position. BleRepository and DeviceRepository each appear twice, so swapping
   * the first and ninth arguments, or the second and tenth, still compiles but silently routes the
   * providers to the wrong fields.
   */
  public CourseGroupTrackQuickReplyViewModel_MembersInjector(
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

  /**
   * Forwards its arguments to the constructor in the same order, so the positional rule for the
   * duplicated provider types applies here as well.
   */
  public static MembersInjector<CourseGroupTrackQuickReplyViewModel> create(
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
    return new CourseGroupTrackQuickReplyViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Calls get() exactly once on each of the ten providers, in field order, and writes each result
   * into the instance. The base-class setters run first and the two class-specific setters run
   * last. If a provider throws, the steps after it are skipped. Injecting the same instance twice
   * asks every provider again.
   */
  @Override
  public void injectMembers(CourseGroupTrackQuickReplyViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Values from the second pair of providers go through the setters below, which assign the view
    // model's fields directly.
    injectBleRepository(instance, bleRepositoryProvider2.get());
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. It stores the argument as
   * given, with no null check, so a null argument leaves the field null. The direct assignment
   * requires the field to be reachable from this package.
   */
  public static void injectBleRepository(CourseGroupTrackQuickReplyViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  /**
   * Makes the same direct, unchecked assignment as injectBleRepository, for the deviceRepository
   * field.
   */
  public static void injectDeviceRepository(CourseGroupTrackQuickReplyViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
