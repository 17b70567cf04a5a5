/*
 * Injects ten repository fields into a SettingBikeSetting460ViewModel that already exists,
 * covering three levels of its class chain. Eight providers feed BaseViewModel setters, a second
 * BLE provider feeds SyncBLEViewModel's setter, and a second DeviceRepository provider feeds the
 * field the subclass declares itself. The static injectDeviceRepository performs that last
 * assignment. SettingBikeSetting460ViewModel_Factory.get also calls it, so both the factory and
 * this injector fill the subclass field the same way. Providers are stored at construction, and
 * get() is called on each of them per injectMembers call.
 */
package com.lanbeza.active.vm.setting;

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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingBikeSetting460ViewModel_MembersInjector implements MembersInjector<SettingBikeSetting460ViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Kept separate from bleRepositoryProvider because it goes to SyncBLEViewModel's setter, not
   * BaseViewModel's; both may resolve to the same repository.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Used only for the subclass's own deviceRepository field, never for the BaseViewModel one
   * filled from deviceRepositoryProvider.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider2;

  public SettingBikeSetting460ViewModel_MembersInjector(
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
   * Argument order must match the constructor. The two BleRepository providers, and likewise the
   * two DeviceRepository providers, share a type, so swapping either pair compiles but sends each
   * provider to the wrong class level.
   */
  public static MembersInjector<SettingBikeSetting460ViewModel> create(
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
    return new SettingBikeSetting460ViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2, deviceRepositoryProvider2);
  }

  /**
   * Running it again on the same instance re-asks all ten providers and overwrites every field.
   */
  @Override
  public void injectMembers(SettingBikeSetting460ViewModel instance) {
    // Order runs from the top class down: BaseViewModel, then SyncBLEViewModel, then the subclass.
    // A provider that throws partway leaves the earlier fields set and the later ones untouched.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Draws from the second BLE provider even though BaseViewModel's BLE field was already filled
    // above.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
    // Goes through the same static setter the factory uses, so a change to how the subclass field
    // is assigned reaches both paths.
    injectDeviceRepository(instance, deviceRepositoryProvider2.get());
  }

  /**
   * Writes the field directly, which needs deviceRepository on SettingBikeSetting460ViewModel to
   * be visible inside this package. Making that field private would break both this injector and
   * the factory.
   */
  public static void injectDeviceRepository(SettingBikeSetting460ViewModel instance,
      DeviceRepository deviceRepository) {
    // No null check: whatever the provider returned, null included, is stored as is.
    instance.deviceRepository = deviceRepository;
  }
}
