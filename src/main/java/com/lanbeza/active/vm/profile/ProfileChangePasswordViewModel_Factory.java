/*
 * Builds fully injected ProfileChangePasswordViewModel objects through Dagger's Factory interface.
 * The nine providers given to the constructor or create() are only stored. Each get() call makes a
 * fresh view model with newInstance(), pulls one value from every provider, and writes eight
 * BaseViewModel fields and then the view model's own login repository field before returning it.
 * The injection sequence matches injectMembers in ProfileChangePasswordViewModel_MembersInjector
 * and reuses that class's static setter for the last field, so the two classes must be changed
 * together.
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

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileChangePasswordViewModel_Factory implements Factory<ProfileChangePasswordViewModel> {
  // Providers are held rather than values, so nothing is resolved until get() runs. Each get()
  // call asks every provider again, and no result is cached here.
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  // This provider is kept apart from loginRepositoryProvider. That one goes to the BaseViewModel
  // setter, and this one goes to the view model's own field.
  private final Provider<LoginRepository> ownLoginRepositoryProvider;

  public ProfileChangePasswordViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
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

  // Fields are set only after the no-argument constructor returns, so the constructor body sees
  // none of these repositories. If any provider throws, the exception leaves get() and the partly
  // filled instance is never returned.
  @Override
  public ProfileChangePasswordViewModel get() {
    ProfileChangePasswordViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This is assigned last, after all BaseViewModel setters, through the static setter on the
    // members-injector class. No injector object is needed for this.
    ProfileChangePasswordViewModel_MembersInjector.injectLoginRepository(instance, ownLoginRepositoryProvider.get());
    return instance;
  }

  // create() is equivalent to the constructor. Parameters bind by position and two of them are
  // LoginRepository providers, so swapping them compiles but routes each value to the other field.
  public static ProfileChangePasswordViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<LoginRepository> ownLoginRepositoryProvider) {
    return new ProfileChangePasswordViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownLoginRepositoryProvider);
  }

  // Returns the bare object with nothing injected. A caller that uses it directly must fill the
  // repositories itself, for example with ProfileChangePasswordViewModel_MembersInjector.
  public static ProfileChangePasswordViewModel newInstance() {
    return new ProfileChangePasswordViewModel();
  }
}
