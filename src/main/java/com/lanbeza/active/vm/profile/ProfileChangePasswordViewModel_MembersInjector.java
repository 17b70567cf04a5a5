/*
 * Injects repository fields into a ProfileChangePasswordViewModel that already exists, through
 * Dagger's MembersInjector interface. Nine providers are stored at construction. injectMembers
 * fetches one value from each and writes eight BaseViewModel fields, followed by the view model's
 * own loginRepository field. The static injectLoginRepository is also called by
 * ProfileChangePasswordViewModel_Factory, so both classes share its signature and behaviour.
 */
package com.lanbeza.active.vm.profile;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileChangePasswordViewModel_MembersInjector implements MembersInjector<ProfileChangePasswordViewModel> {
  // The providers are stored unresolved. Each injectMembers call invokes get() on every provider
  // once, in the order the fields are declared.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // This provider is distinct from loginRepositoryProvider, although both yield LoginRepository.
  // Only this one reaches injectLoginRepository.
  private final Provider<LoginRepository> ownLoginRepositoryProvider;

  public ProfileChangePasswordViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownLoginRepositoryProvider = ownLoginRepositoryProvider;
  }

  // create() is the same as the constructor. Parameters bind by position, and the two
  // LoginRepository providers can be swapped without a compile error, which would route each value
  // to the other setter.
  public static MembersInjector<ProfileChangePasswordViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider) {
    return new ProfileChangePasswordViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownLoginRepositoryProvider);
  }

  // The order of these steps must match ProfileChangePasswordViewModel_Factory.get so that both
  // paths fill the same fields from the same providers. A null provider or a throwing get() aborts
  // the call, and the fields after that point are left unchanged.
  @Override
  public void injectMembers(ProfileChangePasswordViewModel instance) {
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This is the last step, so it is the final write to instance.loginRepository in this method
    // and comes after the BaseViewModel setter has run.
    injectLoginRepository(instance, ownLoginRepositoryProvider.get());
  }

  // This is a plain field write with no checks, so null is stored as given. Direct access compiles
  // only because the field is not private and is visible from this package.
  public static void injectLoginRepository(ProfileChangePasswordViewModel instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
