/*
 * Fills the injectable fields of an existing ForgetPasswordViewModel from nine providers that are
 * held since construction. injectMembers takes one value from each provider. It hands the first
 * eight to the shared BaseViewModel_MembersInjector setters for the base-class repositories, then
 * sets the view model's own loginRepository through the static injectLoginRepository. Two
 * providers supply LoginRepository: the third feeds the base-class setter and the ninth feeds this
 * class's field. Each is queried with its own get() call, so whether both fields hold the same
 * object depends on the providers passed in.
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

public final class ForgetPasswordViewModel_MembersInjector implements MembersInjector<ForgetPasswordViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Feeds only ForgetPasswordViewModel's own loginRepository field, not the base-class one that
   * loginRepositoryProvider fills.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  /**
   * Parameter position decides which field each provider fills. The third and ninth have the same
   * type, so swapping them compiles but sends each LoginRepository to the other field.
   */
  public ForgetPasswordViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.loginRepositoryProvider2 = loginRepositoryProvider2;
  }

  /**
   * Static entry that passes its arguments to the constructor in the same order, so callers must
   * keep the base-class providers first and the subclass provider last.
   */
  public static MembersInjector<ForgetPasswordViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2) {
    return new ForgetPasswordViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2);
  }

  @Override
  public void injectMembers(ForgetPasswordViewModel instance) {
    // Every injectMembers call asks each provider afresh, so a provider without scoping hands this
    // instance a newly built repository.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after all base-class setters, so the subclass field is the last one written.
    injectLoginRepository(instance, loginRepositoryProvider2.get());
  }

  /**
   * Static, so a factory building this view model can set the field without holding an injector
   * instance. The direct write needs loginRepository to be visible from this package.
   */
  public static void injectLoginRepository(ForgetPasswordViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
