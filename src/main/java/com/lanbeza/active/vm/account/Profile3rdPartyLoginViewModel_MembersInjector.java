/*
 * Fills the repository dependencies of an existing Profile3rdPartyLoginViewModel from eleven
 * Dagger providers. The constructor or create only captures the providers. injectMembers then
 * takes one value from each provider and passes the first eight to BaseViewModel_MembersInjector
 * setters. It writes the last three through this class's own static setters, which assign fields
 * on the view model directly. Those setters are public, so they can also be called on their own
 * with repositories that did not come from a provider.
 */
package com.lanbeza.active.vm.account;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Profile3rdPartyLoginViewModel_MembersInjector implements MembersInjector<Profile3rdPartyLoginViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  private final Provider<FirmwareUpdateRepository> firmwareUpdateRepositoryProvider;

  /**
   * A second DeviceRepository provider, separate from deviceRepositoryProvider. The first feeds
   * the BaseViewModel setter and this one feeds injectDeviceRepository in this class. Both have
   * the same type, so swapping their positions in the constructor or in create still compiles but
   * changes which provider ends up in which field.
   */
  private final Provider<DeviceRepository> duplicateDeviceRepositoryProvider;

  /**
   * Only stores the providers and calls get on none of them, so no repository is obtained until
   * injectMembers runs. Matching is purely positional: each argument must sit where the field of
   * the same role expects it.
   */
  public Profile3rdPartyLoginViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FirmwareUpdateRepository> firmwareUpdateRepositoryProvider,
      Provider<DeviceRepository> duplicateDeviceRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
    this.firmwareUpdateRepositoryProvider = firmwareUpdateRepositoryProvider;
    this.duplicateDeviceRepositoryProvider = duplicateDeviceRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface. It passes all eleven providers through in unchanged order.
   */
  public static MembersInjector<Profile3rdPartyLoginViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider,
      Provider<FirmwareUpdateRepository> firmwareUpdateRepositoryProvider,
      Provider<DeviceRepository> duplicateDeviceRepositoryProvider) {
    return new Profile3rdPartyLoginViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, connect3rdPartyRepositoryProvider, firmwareUpdateRepositoryProvider, duplicateDeviceRepositoryProvider);
  }

  @Override
  public void injectMembers(Profile3rdPartyLoginViewModel instance) {
    // Base-class dependencies are set first, in a fixed sequence. Each provider's get is called
    // once per injectMembers call, and whether that yields a new or a shared repository depends on
    // the provider passed in.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // The view model's own fields are written only after all eight base-class setters have run.
    injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
    injectFirmwareUpdateRepository(instance, firmwareUpdateRepositoryProvider.get());
    // This runs after BaseViewModel_MembersInjector.injectDeviceRepository above. If both setters
    // target the same field, the value from duplicateDeviceRepositoryProvider is the one that
    // remains.
    injectDeviceRepository(instance, duplicateDeviceRepositoryProvider.get());
  }

  /**
   * A bare field assignment with no checks. A null instance throws NullPointerException, and a
   * null repository is stored as given.
   */
  public static void injectConnect3rdPartyRepository(
      Profile3rdPartyLoginViewModel instance, Connect3rdPartyRepository connect3rdPartyRepository) {
    instance.connect3rdPartyRepository = connect3rdPartyRepository;
  }

  public static void injectFirmwareUpdateRepository(Profile3rdPartyLoginViewModel instance,
      FirmwareUpdateRepository firmwareUpdateRepository) {
    instance.firmwareUpdateRepository = firmwareUpdateRepository;
  }

  /**
   * Assigns the view model's own deviceRepository field. injectMembers calls it last, after the
   * base-class device repository setter, so the value set here overrides any earlier assignment to
   * that same field.
   */
  public static void injectDeviceRepository(Profile3rdPartyLoginViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
