/*
 * Builds SettingBikeRideConfiguration460ViewModel objects for Dagger, doing construction and
 * member injection in one get call. get creates the view model through newInstance and passes
 * eight repository values to the BaseViewModel_MembersInjector setters. It then hands a ninth
 * DeviceRepository value to
 * SettingBikeRideConfiguration460ViewModel_MembersInjector.injectDeviceRepository, which writes
 * the subclass's own deviceRepository field. Two separate DeviceRepository providers are held, one
 * for the base setter and one for the subclass field, and the constructor and create take them in
 * that order. The factory stores only providers, so each get returns a newly constructed view
 * model.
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
public final class SettingBikeRideConfiguration460ViewModel_Factory implements Factory<SettingBikeRideConfiguration460ViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // Feeds only the subclass's deviceRepository field. It is a different provider from
  // deviceRepositoryProvider, so the two injection points receive whatever their own bindings
  // supply, which need not be the same object.
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  // deviceRepositoryProvider and deviceRepositoryProvider2 have the same type, so passing them in
  // swapped order still compiles but sends each value to the other injection point. Callers must
  // keep the base provider first and the subclass provider last.
  public SettingBikeRideConfiguration460ViewModel_Factory(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.deviceRepositoryProvider2 = deviceRepositoryProvider2;
  }

  @Override
  public SettingBikeRideConfiguration460ViewModel get() {
    // Order matters here: the object must exist before any setter runs, and the base class setters
    // run before the subclass's own deviceRepository, which is always the last thing set.
    SettingBikeRideConfiguration460ViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Calls the members injector's static setter instead of assigning the field here, so the field
    // write is shared by the factory path and the injector path.
    SettingBikeRideConfiguration460ViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider2.get());
    return instance;
  }

  // Passes the nine providers unchanged to the constructor; the same ordering caution applies to
  // the two DeviceRepository arguments.
  public static SettingBikeRideConfiguration460ViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider2) {
    return new SettingBikeRideConfiguration460ViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, deviceRepositoryProvider2);
  }

  // Calls the no-argument constructor only. The returned object has none of its repositories set,
  // so a caller that uses this directly must inject members itself before using it.
  public static SettingBikeRideConfiguration460ViewModel newInstance() {
    return new SettingBikeRideConfiguration460ViewModel();
  }
}
