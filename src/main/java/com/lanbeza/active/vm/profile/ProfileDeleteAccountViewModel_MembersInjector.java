/*
 * Fills the repository fields of a ProfileDeleteAccountViewModel that has already been
 * constructed, following Dagger's MembersInjector contract. It holds fifteen providers. Eight feed
 * the BaseViewModel_MembersInjector setters, and seven feed this class's own static setters, so
 * most repository types appear twice. injectMembers takes one value from each provider and writes
 * it, with the base setters first and the view model's own setters after. Where both layers land
 * on the same field, the later value from the own layer is the one that stays. The static setters
 * can also be called alone to set a single field.
 */
package com.lanbeza.active.vm.profile;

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
 * Holds only providers and never a view model. The instance comes from whoever calls
 * injectMembers, so one injector can serve any number of instances.
 */
public final class ProfileDeleteAccountViewModel_MembersInjector implements MembersInjector<ProfileDeleteAccountViewModel> {
  /**
   * This provider and the next seven feed BaseViewModel_MembersInjector. They cover the eight
   * repositories its setters take, including LiveTrackRepository, which has no own-layer
   * counterpart in this injector.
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
   * The own-prefixed providers feed the setters declared below. Each is a separate Provider object
   * from the base provider of the same type, so each setter layer receives its own get() result.
   */
  private final Provider<LoginRepository> ownLoginRepositoryProvider;

  private final Provider<ActivityRepository> ownActivityRepositoryProvider;

  private final Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider;

  private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

  private final Provider<NotificationRepository> ownNotificationRepositoryProvider;

  /**
   * The setter for this type is the last call in injectMembers.
   */
  private final Provider<BleRepository> ownBleRepositoryProvider;

  /**
   * Only stores references, so building the injector resolves no repository; no provider is asked
   * for a value until injectMembers runs. Several arguments share a type, such as the two
   * LoginRepository providers, so swapping them would still compile but would silently cross the
   * two layers.
   */
  public ProfileDeleteAccountViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider,
      Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownLoginRepositoryProvider = ownLoginRepositoryProvider;
    this.ownActivityRepositoryProvider = ownActivityRepositoryProvider;
    this.ownSearchHistoryRepositoryProvider = ownSearchHistoryRepositoryProvider;
    this.ownFileIdHistoryRepositoryProvider = ownFileIdHistoryRepositoryProvider;
    this.ownDeviceRepositoryProvider = ownDeviceRepositoryProvider;
    this.ownNotificationRepositoryProvider = ownNotificationRepositoryProvider;
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
  }

  /**
   * Static entry that returns the injector typed as the MembersInjector interface. It passes its
   * fifteen arguments to the constructor in the same order.
   */
  public static MembersInjector<ProfileDeleteAccountViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider,
      Provider<ActivityRepository> ownActivityRepositoryProvider,
      Provider<SearchHistoryRepository> ownSearchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> ownFileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    return new ProfileDeleteAccountViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownLoginRepositoryProvider, ownActivityRepositoryProvider, ownSearchHistoryRepositoryProvider, ownFileIdHistoryRepositoryProvider, ownDeviceRepositoryProvider, ownNotificationRepositoryProvider, ownBleRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileDeleteAccountViewModel instance) {
    // The base layer goes first: these eight calls write through BaseViewModel_MembersInjector's
    // setters.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The own layer goes second. In the setters below, instance.loginRepository and the like name
    // whichever field of that name is visible from ProfileDeleteAccountViewModel. If that is the
    // same field the base setters wrote, this value replaces the base one.
    injectLoginRepository(instance, ownLoginRepositoryProvider.get());
    injectActivityRepository(instance, ownActivityRepositoryProvider.get());
    injectSearchHistoryRepository(instance, ownSearchHistoryRepositoryProvider.get());
    injectFileIdHistoryRepository(instance, ownFileIdHistoryRepositoryProvider.get());
    injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
    injectNotificationRepository(instance, ownNotificationRepositoryProvider.get());
    injectBleRepository(instance, ownBleRepositoryProvider.get());
  }

  /**
   * Public and static so that code which built the instance itself can set this one field without
   * creating an injector. A null repository argument is stored as given.
   */
  public static void injectLoginRepository(ProfileDeleteAccountViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectActivityRepository(ProfileDeleteAccountViewModel instance,
      ActivityRepository activityRepository) {
    instance.activityRepository = activityRepository;
  }

  public static void injectSearchHistoryRepository(ProfileDeleteAccountViewModel instance,
      SearchHistoryRepository searchHistoryRepository) {
    instance.searchHistoryRepository = searchHistoryRepository;
  }

  public static void injectFileIdHistoryRepository(ProfileDeleteAccountViewModel instance,
      FileIdHistoryRepository fileIdHistoryRepository) {
    instance.fileIdHistoryRepository = fileIdHistoryRepository;
  }

  public static void injectDeviceRepository(ProfileDeleteAccountViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  public static void injectNotificationRepository(ProfileDeleteAccountViewModel instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectBleRepository(ProfileDeleteAccountViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }
}
