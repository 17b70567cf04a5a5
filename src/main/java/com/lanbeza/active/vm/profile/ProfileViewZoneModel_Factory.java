/*
 * Builds ProfileViewZoneModel instances for the dependency graph. get creates the object through
 * its no-argument constructor and then fills its fields in class-hierarchy order: eight
 * BaseViewModel fields, then the SyncBLEViewModel BleRepository, then ProfileViewZoneModel's own
 * LoginRepository. Each get call yields a new instance and calls every provider once, so field
 * values follow whatever scoping the providers have. create and newInstance are static, so callers
 * can obtain a factory or an uninjected instance directly.
 */
package com.lanbeza.active.vm.profile;

import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.base.SyncBLEViewModel_MembersInjector;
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
 * Keeps only the ten providers; nothing is cached between get calls.
 */
public final class ProfileViewZoneModel_Factory implements Factory<ProfileViewZoneModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  private final Provider<BleRepository> syncBleRepositoryProvider;

  /**
   * Feeds the loginRepository field that ProfileViewZoneModel declares. It is separate from
   * loginRepositoryProvider, which feeds the BaseViewModel field of the same type.
   */
  private final Provider<LoginRepository> zoneLoginRepositoryProvider;

  /**
   * Stores the providers without checks or calls. Parameter order is positional, and the compiler
   * would not catch a swap within either same-type pair: the two BleRepository providers or the
   * two LoginRepository providers.
   */
  public ProfileViewZoneModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<LoginRepository> zoneLoginRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
    this.zoneLoginRepositoryProvider = zoneLoginRepositoryProvider;
  }

  @Override
  public ProfileViewZoneModel get() {
    // Construction happens before any injection, so the constructor's default zone lists are in
    // place but no repository is. A constructor that read loginRepository would throw a
    // NullPointerException.
    ProfileViewZoneModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Has the same type as the BleRepository injected through BaseViewModel's injector, but is
    // written via SyncBLEViewModel's injector.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    // This is the field every LiveData getter and sync method in ProfileViewZoneModel reads; until
    // this line runs, those methods would fail on null.
    ProfileViewZoneModel_MembersInjector.injectLoginRepository(instance, zoneLoginRepositoryProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; no provider is called until get.
   */
  public static ProfileViewZoneModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<LoginRepository> zoneLoginRepositoryProvider) {
    return new ProfileViewZoneModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, zoneLoginRepositoryProvider);
  }

  /**
   * Returns an object with no repositories set. Code using it must inject the fields itself, as
   * get does.
   */
  public static ProfileViewZoneModel newInstance() {
    return new ProfileViewZoneModel();
  }
}
