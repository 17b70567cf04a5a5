/*
 * Builds SettingManageDeviceViewModel instances for Dagger. get() constructs the view model with
 * its no-argument constructor, fills the eight repositories declared by BaseViewModel through
 * BaseViewModel_MembersInjector, and then fills the three repositories declared on the view model
 * itself through SettingManageDeviceViewModel_MembersInjector. The eleven providers are captured
 * once at construction and queried again on every get(), so each call yields a new view model
 * holding whatever those providers return at that moment. create() and the constructor take the
 * providers in the same positional order.
 */
package com.lanbeza.active.vm.setting;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingManageDeviceViewModel_Factory implements Factory<SettingManageDeviceViewModel> {
  // The first eight providers feed the base-class fields; their order here matches the order of
  // the injection calls in get().
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // The last three providers feed the view model's own fields and repeat the types of the first
  // three, so swapping, for example, bleRepositoryProvider and bleRepositoryProvider2 in the
  // constructor or create() still compiles and silently crosses the two fields.
  private final Provider<BleRepository> bleRepositoryProvider2;

  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  private final Provider<LoginRepository> loginRepositoryProvider2;

  public SettingManageDeviceViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider2) {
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
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
  }

  @Override
  public SettingManageDeviceViewModel get() {
    // Base-class fields are set before the subclass's own three, so each level receives its
    // repository from its own provider even where the types match.
    SettingManageDeviceViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // These three writes fill bleRepository, deviceRepository and loginRepository on the view
    // model; without them those fields stay null and methods such as unBondAndDisConnectDevice or
    // getDeviceListLiveData throw NullPointerException when called.
    SettingManageDeviceViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    SettingManageDeviceViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    SettingManageDeviceViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider2.get());
    return instance;
  }

  // Returns a new factory holding the eleven providers, taking them in exactly the constructor's
  // positional order.
  public static SettingManageDeviceViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2,
      Provider<DeviceRepository> deviceRepositoryProvider2,
      Provider<LoginRepository> loginRepositoryProvider2) {
    return new SettingManageDeviceViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2, loginRepositoryProvider2);
  }

  // Returns a view model with no repository set; the injection steps from get() or from the
  // MembersInjector must run before any of its methods is used.
  public static SettingManageDeviceViewModel newInstance() {
    return new SettingManageDeviceViewModel();
  }
}
