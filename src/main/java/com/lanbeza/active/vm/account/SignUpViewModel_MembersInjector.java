/*
 * Injects repositories into a SignUpViewModel that already exists, using the same nine providers
 * in the same order as SignUpViewModel_Factory.get. injectMembers fills the eight base-class
 * repositories through BaseViewModel_MembersInjector, then the view model's own loginRepository
 * through injectLoginRepository. SignUpViewModel_Factory also calls that public static setter
 * directly, so changing its name or parameters affects both classes.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpViewModel_MembersInjector implements MembersInjector<SignUpViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Supplies the value for the view model's own loginRepository field. It is distinct from
   * loginRepositoryProvider, which feeds the base-class setter. Because both share the
   * LoginRepository type, their constructor positions must not be swapped.
   */
  private final Provider<LoginRepository> duplicateLoginRepositoryProvider;

  /**
   * Only keeps the providers and calls get on none of them here. The constructor runs no checks,
   * so a null provider surfaces only when injectMembers calls get on it.
   */
  public SignUpViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> duplicateLoginRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.duplicateLoginRepositoryProvider = duplicateLoginRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning the injector as the
   * MembersInjector interface with arguments in unchanged order.
   */
  public static MembersInjector<SignUpViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> duplicateLoginRepositoryProvider) {
    return new SignUpViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, duplicateLoginRepositoryProvider);
  }

  @Override
  public void injectMembers(SignUpViewModel instance) {
    // Base-class repositories are filled first, one provider get per dependency. Each
    // injectMembers call queries every provider again, even when the same instance is injected
    // twice.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after the base-class injectLoginRepository. If both setters target the same field, the
    // value from duplicateLoginRepositoryProvider is what the instance ends up holding.
    injectLoginRepository(instance, duplicateLoginRepositoryProvider.get());
  }

  /**
   * A direct field write with no checks. A null instance throws NullPointerException, and a null
   * repository is stored as is. Both injectMembers and SignUpViewModel_Factory.get rely on this
   * method.
   */
  public static void injectLoginRepository(SignUpViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
