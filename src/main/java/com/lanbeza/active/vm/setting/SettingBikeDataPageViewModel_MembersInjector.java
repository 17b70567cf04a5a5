/*
 * Fills the repository fields of a SettingBikeDataPageViewModel that already exists. The
 * constructor or create stores nine providers. injectMembers then takes one value from each
 * provider and passes it to a setter: the first eight go to BaseViewModel_MembersInjector's static
 * setters, and the last goes to this class's own injectBleRepository. Two separate BleRepository
 * providers are held, so the value from the base setter and the value from the final step come
 * from different bindings and need not be the same object.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingBikeDataPageViewModel_MembersInjector implements MembersInjector<SettingBikeDataPageViewModel> {
  /**
   * Feeds the BleRepository passed to the base-class setter in the first injection step;
   * bleRepositoryProvider2 below supplies the separate final step.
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
   * This second BleRepository source is used only for the direct write to instance.bleRepository
   * at the end of injectMembers, and keeping it apart from bleRepositoryProvider lets the two
   * bindings differ.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Stores the providers without calling get on any of them, so no repository is obtained until
   * injectMembers runs. Both BleRepository parameters share one type, so swapping them would still
   * compile but would send each value to the other setter.
   */
  public SettingBikeDataPageViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.bleRepositoryProvider2 = bleRepositoryProvider2;
  }

  /**
   * Static entry point that forwards its arguments to the constructor in the same order, with the
   * same ordering hazard for the two BleRepository arguments.
   */
  public static MembersInjector<SettingBikeDataPageViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new SettingBikeDataPageViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2);
  }

  @Override
  public void injectMembers(SettingBikeDataPageViewModel instance) {
    // Base-class repositories are set first, in a fixed order, with one get call each per
    // injection, so injecting the same instance twice asks every provider again.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This write comes after all the base setters, so if the base setter and this one reach the
    // same field, the value from bleRepositoryProvider2 is the one that remains.
    injectBleRepository(instance, bleRepositoryProvider2.get());
  }

  /**
   * Assigns the field directly with no null check, so a null bleRepository is stored as it is; the
   * direct write needs the field to be visible from this package.
   */
  public static void injectBleRepository(SettingBikeDataPageViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }
}
