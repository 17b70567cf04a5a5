/*
 * Dagger members injector for BaseViewModel. It holds one Provider per repository, and
 * injectMembers pulls a value from each provider and stores it in the matching field. The static
 * inject methods each do a single assignment, so they can also be called one at a time. create is
 * a static factory that takes the same eight providers, in the same order, as the constructor.
 * Field injection like this happens after the object is constructed, so the repositories are not
 * yet set while BaseViewModel's constructor runs.
 */
package com.lanbeza.active.base;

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
 * Lives in the same package as BaseViewModel, which lets the static setters write its
 * package-private fields.
 */
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  /**
   * Providers are stored rather than values, so each injection asks for a repository at that
   * moment. Whether it gets a new or a shared object depends on that provider's binding.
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
   * Each provider is only stored here; no repository is obtained until injectMembers runs.
   */
  public BaseViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
  }

  /**
   * Returns a new injector on every call, passing the providers through in the same order.
   */
  public static MembersInjector<BaseViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider) {
    return new BaseViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider);
  }

  /**
   * Must run on an already constructed instance; until it does, all eight repository fields are
   * null.
   */
  @Override
  public void injectMembers(BaseViewModel instance) {
    // Calls get on each provider once per injectMembers call, in field declaration order, and
    // assigns the result without a null check.
    injectBleRepository(instance, bleRepositoryProvider.get());
    injectDeviceRepository(instance, deviceRepositoryProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
    injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectActivityRepository(instance, activityRepositoryProvider.get());
    injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
  }

  /**
   * Direct field write, so calling it again replaces the earlier repository.
   */
  public static void injectBleRepository(BaseViewModel instance, BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  public static void injectDeviceRepository(BaseViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  public static void injectLoginRepository(BaseViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectLiveTrackRepository(BaseViewModel instance,
      LiveTrackRepository liveTrackRepository) {
    instance.liveTrackRepository = liveTrackRepository;
  }

  public static void injectNotificationRepository(BaseViewModel instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectActivityRepository(BaseViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }

  public static void injectSearchHistoryRepository(BaseViewModel instance,
      SearchHistoryRepository searchHistoryRepository) {
    instance.searchHistoryRepository = searchHistoryRepository;
  }

  public static void injectFileIdHistoryRepository(BaseViewModel instance,
      FileIdHistoryRepository fileIdHistoryRepository) {
    instance.fileIdHistoryRepository = fileIdHistoryRepository;
  }
}
