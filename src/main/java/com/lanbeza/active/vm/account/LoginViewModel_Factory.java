/*
 * Builds fully wired LoginViewModel instances on demand. get() creates the object with
 * newInstance, then fills the eight base-class repositories through BaseViewModel_MembersInjector.
 * Last, it sets the view model's own loginRepository through LoginViewModel_MembersInjector. The
 * nine providers are stored at construction and queried again on every get(), so the factory keeps
 * no view model of its own. create builds the factory from the same ordered provider list.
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

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Source for the base-class LoginRepository, which is distinct from loginRepositoryProvider2
   * even though the types match.
   */
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Source for LoginViewModel's own loginRepository field, filled after every base-class field.
   */
  private final Provider<LoginRepository> loginRepositoryProvider2;

  /**
   * The order of same-typed arguments matters: providers three and nine are both LoginRepository,
   * and swapping them compiles but wires the wrong fields.
   */
  public LoginViewModel_Factory(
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

  @Override
  public LoginViewModel get() {
    // The view model comes from its no-argument constructor, so none of the repositories below are
    // set while that constructor runs.
    LoginViewModel instance = newInstance();
    // Each get() call queries every provider again, so two view models share a repository only if
    // the provider hands back the same object.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Reuses the injector's static setter so that the field write is written once and shared by
    // both the build path and the inject-into-existing path.
    LoginViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider2.get());
    // By this point all nine fields have been set, in base-then-subclass order.
    return instance;
  }

  /**
   * Static entry that forwards its arguments unchanged, so its parameter order must stay aligned
   * with the constructor.
   */
  public static LoginViewModel_Factory create(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider2) {
    return new LoginViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, loginRepositoryProvider2);
  }

  /**
   * Returns a bare object without any repository set by get(), so callers using it directly must
   * inject the fields themselves before use.
   */
  public static LoginViewModel newInstance() {
    return new LoginViewModel();
  }
}
