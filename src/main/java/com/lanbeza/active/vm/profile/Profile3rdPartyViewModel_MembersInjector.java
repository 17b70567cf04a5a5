/*
 * Fills the injected fields of an already-built Profile3rdPartyViewModel from ten Dagger
 * Providers. The constructor or create stores the providers. Each injectMembers call then asks
 * every provider for a value exactly once and hands it to a static setter. Eight values go to the
 * base-class fields through BaseViewModel_MembersInjector, and the last two go through this
 * class's own setters. Because the providers are kept rather than their values, one injector can
 * fill many instances, and each instance gets its own round of get() calls.
 */
package com.lanbeza.active.vm.profile;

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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Profile3rdPartyViewModel_MembersInjector implements MembersInjector<Profile3rdPartyViewModel> {
  /**
   * Each provider field is read only in injectMembers, with one get() per injection.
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
   * A second LoginRepository provider, separate from loginRepositoryProvider. That one feeds the
   * base-class setter and this one feeds injectLoginRepository below, so the two injection sites
   * each receive their own get() result.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  public Profile3rdPartyViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type. The ten
   * arguments must stay in this order, because providers of the same type, such as the two
   * LoginRepository providers, could be swapped without a compile error.
   */
  public static MembersInjector<Profile3rdPartyViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider) {
    return new Profile3rdPartyViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2, connect3rdPartyRepositoryProvider);
  }

  /**
   * Base-class fields are set first and this class's own fields last, so superclass comes before
   * subclass. If one get() throws, the later assignments never run and the instance is left partly
   * filled.
   */
  @Override
  public void injectMembers(Profile3rdPartyViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This unqualified call resolves to this class's static injectLoginRepository, not the
    // BaseViewModel_MembersInjector one above. It therefore writes the field as seen through the
    // Profile3rdPartyViewModel type.
    injectLoginRepository(instance, loginRepositoryProvider2.get());
    injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
  }

  /**
   * Assigns instance.loginRepository directly, so that field must be visible from this package. A
   * null instance throws NullPointerException here.
   */
  public static void injectLoginRepository(Profile3rdPartyViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * Same direct assignment as above for the third-party repository field, with the same
   * NullPointerException on a null instance.
   */
  public static void injectConnect3rdPartyRepository(Profile3rdPartyViewModel instance,
      Connect3rdPartyRepository connect3rdPartyRepository) {
    instance.connect3rdPartyRepository = connect3rdPartyRepository;
  }
}
