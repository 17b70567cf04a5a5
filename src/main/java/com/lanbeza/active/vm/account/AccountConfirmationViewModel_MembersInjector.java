/*
 * Injects nine repository values into an existing AccountConfirmationViewModel. injectMembers()
 * passes eight of them through BaseViewModel_MembersInjector. It passes the ninth, a second
 * LoginRepository, through this class's own static injectLoginRepository, which assigns the view
 * model's loginRepository field directly. AccountConfirmationViewModel_Factory.get() calls the
 * same static method, so the factory and this injector write that field the same way.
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

public final class AccountConfirmationViewModel_MembersInjector implements MembersInjector<AccountConfirmationViewModel> {
  /**
   * Each provider field is final, set once in the constructor, and read only in injectMembers().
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
   * Read only for the view model's own loginRepository field, never for the base setter. Its type
   * is the same as loginRepositoryProvider's, so only its position tells the two apart.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  /**
   * The nine parameters are stored in the order given. The compiler cannot catch the two
   * LoginRepository providers being swapped here or in create().
   */
  public AccountConfirmationViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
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
   * Returns the MembersInjector interface type and forwards the arguments unchanged, in
   * constructor order.
   */
  public static MembersInjector<AccountConfirmationViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2) {
    return new AccountConfirmationViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2);
  }

  /**
   * A second call on the same instance fetches all nine values again and repeats every injection.
   */
  @Override
  public void injectMembers(AccountConfirmationViewModel instance) {
    // A provider that throws here or below stops the sequence. The instance keeps only the
    // repositories set before that point.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs last and uses loginRepositoryProvider2, so the own field is written after all eight
    // base setters.
    injectLoginRepository(instance, loginRepositoryProvider2.get());
  }

  /**
   * Static, so it can be called without a MembersInjector object;
   * AccountConfirmationViewModel_Factory.get() calls it this way.
   */
  public static void injectLoginRepository(AccountConfirmationViewModel instance,
      LoginRepository loginRepository) {
    // Direct assignment, so the field must be visible from this class and cannot be private. The
    // value is stored as given, null included.
    instance.loginRepository = loginRepository;
  }
}
