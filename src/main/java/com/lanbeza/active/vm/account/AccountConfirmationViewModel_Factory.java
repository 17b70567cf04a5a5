/*
 * Builds AccountConfirmationViewModel objects from nine repository providers. get() makes a bare
 * view model and lets BaseViewModel_MembersInjector set the eight base repositories. It then
 * passes a ninth value, a LoginRepository from a separate provider, to
 * AccountConfirmationViewModel_MembersInjector.injectLoginRepository, which writes the view
 * model's own loginRepository field. So two providers of the same LoginRepository type sit side by
 * side, told apart only by name and position.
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

public final class AccountConfirmationViewModel_Factory implements Factory<AccountConfirmationViewModel> {
  /**
   * All nine provider fields are final, read only in get(), and never null-checked.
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
   * Feeds only the view model's own loginRepository field, while loginRepositoryProvider feeds the
   * base setter. Both have the same type, so swapping them in the constructor or create() still
   * compiles.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  /**
   * Stores all nine providers without calling any of them.
   */
  public AccountConfirmationViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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
   * Each call makes a new view model and fetches nine values, two of them LoginRepository values
   * from different providers.
   */
  @Override
  public AccountConfirmationViewModel get() {
    AccountConfirmationViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    // If both LoginRepository providers return the same object, the base setter and the own field
    // receive that same object. If they return different objects, the two receive different ones.
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Runs after every base injection, so the own field is set last. If any earlier provider
    // throws, this field is never set and the view model is not returned.
    AccountConfirmationViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider2.get());
    return instance;
  }

  /**
   * Forwards to the constructor in the same parameter order, with the second LoginRepository
   * provider last.
   */
  public static AccountConfirmationViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2) {
    return new AccountConfirmationViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2);
  }

  /**
   * Gives a view model with none of the nine repositories set by this factory.
   */
  public static AccountConfirmationViewModel newInstance() {
    return new AccountConfirmationViewModel();
  }
}
