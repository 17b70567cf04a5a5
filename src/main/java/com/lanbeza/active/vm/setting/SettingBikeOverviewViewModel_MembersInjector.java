/*
 * Injects repository fields into a SettingBikeOverviewViewModel that has already been created.
 * injectMembers runs the same sequence as SettingBikeOverviewViewModel_Factory.get but constructs
 * nothing. It makes one get call on each of nine stored providers, passes the first eight results
 * to BaseViewModel_MembersInjector's setters, and passes the last BleRepository to
 * SyncBLEViewModel_MembersInjector. The instance must already exist, and its repositories are
 * present only once injectMembers has returned.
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

public final class SettingBikeOverviewViewModel_MembersInjector implements MembersInjector<SettingBikeOverviewViewModel> {
  /**
   * Source for the base-class BleRepository setter, kept apart from bleRepositoryProvider2, which
   * supplies the SyncBLEViewModel setter.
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
   * Second BleRepository source, read only in the last step of injectMembers.
   */
  private final Provider<BleRepository> bleRepositoryProvider2;

  /**
   * Stores the providers only, so a provider that throws when asked for its value fails later
   * inside injectMembers, not here.
   */
  public SettingBikeOverviewViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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
   * Static factory method that forwards to the constructor. The two BleRepository arguments share
   * one type, so their order is not checked when compiling.
   */
  public static MembersInjector<SettingBikeOverviewViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider2) {
    return new SettingBikeOverviewViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, bleRepositoryProvider2);
  }

  /**
   * Calling this twice on the same instance asks every provider again and overwrites each field
   * with the new values.
   */
  @Override
  public void injectMembers(SettingBikeOverviewViewModel instance) {
    // If one get call throws, the setters after it do not run, which leaves the instance with only
    // the earlier fields assigned.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Kept last so that it runs after all the base setters; when it targets the same field as the
    // first base setter, its value from bleRepositoryProvider2 wins.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider2.get());
  }
}
