/*
 * Builds ready-to-use AccountAlertViewModel objects for the Dagger graph. The constructor stores
 * eight repository providers and does nothing else with them. Each call to get() makes a bare view
 * model through newInstance(), takes one value from every provider, and hands each value to the
 * matching static setter on BaseViewModel_MembersInjector. No field changes after construction, so
 * one factory can serve any number of get() calls, and each call returns a separate view model.
 */
package com.lanbeza.active.vm.account;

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

public final class AccountAlertViewModel_Factory implements Factory<AccountAlertViewModel> {
  /**
   * Each provider field is final and is read only inside get(). None is null-checked, so a null
   * provider fails with a NullPointerException at the first get(), not here.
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
   * Each argument is stored as given and nothing is fetched yet, so building the factory does no
   * repository lookups.
   */
  public AccountAlertViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
  }

  /**
   * Each call makes a new view model. Whether the repositories are shared between calls depends on
   * each provider's own get().
   */
  @Override
  public AccountAlertViewModel get() {
    // The repositories are injected only after the no-argument constructor returns, so none of
    // them is set by this factory while that constructor runs.
    AccountAlertViewModel instance = newInstance();
    // The eight injections run in a fixed order, from bleRepository through
    // fileIdHistoryRepository. A provider that throws stops the sequence, and the half-filled view
    // model is never returned.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    return instance;
  }

  /**
   * Only forwards to the constructor, with parameters in the same order.
   */
  public static AccountAlertViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider) {
    return new AccountAlertViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider);
  }

  /**
   * Gives a view model with no repositories set by this factory; get() fills them in afterwards.
   */
  public static AccountAlertViewModel newInstance() {
    return new AccountAlertViewModel();
  }
}
