/*
 * Builds Profile3rdPartyViewModel instances on request from ten stored providers. get() creates
 * the object with its empty constructor and fills the eight base-class fields through
 * BaseViewModel_MembersInjector. It then sets the subclass's loginRepository and
 * connect3rdPartyRepository through Profile3rdPartyViewModel_MembersInjector. Two LoginRepository
 * providers are kept, one for the base-class field and one for the subclass field, and each is
 * read separately. Every get() call returns a new instance and reads every provider again.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Profile3rdPartyViewModel_Factory implements Factory<Profile3rdPartyViewModel> {
  /**
   * Providers for the base-class fields, each read once per get() call.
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
   * Feeds the subclass's own loginRepository field; it is separate from loginRepositoryProvider,
   * which feeds the base-class field of the same type.
   */
  private final Provider<LoginRepository> profileLoginRepositoryProvider;

  private final Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider;

  /**
   * Keeps the providers as given. Two parameters share the LoginRepository type, so swapping them
   * would still compile but fill the wrong fields.
   */
  public Profile3rdPartyViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> profileLoginRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.profileLoginRepositoryProvider = profileLoginRepositoryProvider;
    this.connect3rdPartyRepositoryProvider = connect3rdPartyRepositoryProvider;
  }

  @Override
  public Profile3rdPartyViewModel get() {
    // The constructor does no work, so the injected fields are all unset here and the calls below
    // fill them before the instance is returned.
    Profile3rdPartyViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Subclass fields are set last, after every base-class field has been filled.
    Profile3rdPartyViewModel_MembersInjector.injectLoginRepository(instance, profileLoginRepositoryProvider.get());
    Profile3rdPartyViewModel_MembersInjector.injectConnect3rdPartyRepository(instance, connect3rdPartyRepositoryProvider.get());
    // Only at this point is the instance fully injected; newInstance alone returns one with every
    // injected field unset.
    return instance;
  }

  /**
   * Static helper that forwards all ten providers, in order, to the constructor.
   */
  public static Profile3rdPartyViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> profileLoginRepositoryProvider,
      Provider<Connect3rdPartyRepository> connect3rdPartyRepositoryProvider) {
    return new Profile3rdPartyViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, profileLoginRepositoryProvider, connect3rdPartyRepositoryProvider);
  }

  /**
   * Skips injection entirely; use get() unless the caller sets every field itself.
   */
  public static Profile3rdPartyViewModel newInstance() {
    return new Profile3rdPartyViewModel();
  }
}
