/*
 * Fills the injectable fields of an existing NotificationViewModel from eleven providers it holds.
 * injectMembers first hands eight values to BaseViewModel_MembersInjector for the fields declared
 * on the base class. It then sets the view model's own notificationRepository, bleRepository and
 * deviceRepository through the static helpers at the bottom. Three repository types appear twice,
 * once for the base-class slot and once for the subclass slot, and each slot has its own provider,
 * so the two are filled by separate get() calls. The injector keeps no state besides the providers
 * and can be applied to any number of instances.
 */
package com.lanbeza.active.vm.notification;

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

public final class NotificationViewModel_MembersInjector implements MembersInjector<NotificationViewModel> {
  /**
   * Providers for the base-class fields; each is read once per injectMembers call and its value is
   * not kept by the injector.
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
   * This and the two providers below feed only the subclass's own fields; they are separate from
   * notificationRepositoryProvider, bleRepositoryProvider and deviceRepositoryProvider even though
   * the types match.
   */
  private final Provider<NotificationRepository> ownNotificationRepositoryProvider;

  private final Provider<BleRepository> ownBleRepositoryProvider;

  private final Provider<DeviceRepository> ownDeviceRepositoryProvider;

  /**
   * Stores the providers as given. Argument order must match the field list and create, because
   * three pairs share a type and a swapped pair would still compile while filling the wrong slots.
   */
  public NotificationViewModel_MembersInjector(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.ownNotificationRepositoryProvider = ownNotificationRepositoryProvider;
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
    this.ownDeviceRepositoryProvider = ownDeviceRepositoryProvider;
  }

  /**
   * Static entry point that forwards all eleven providers to the constructor in the same order.
   */
  public static MembersInjector<NotificationViewModel> create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<NotificationRepository> ownNotificationRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider,
      Provider<DeviceRepository> ownDeviceRepositoryProvider) {
    return new NotificationViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, ownNotificationRepositoryProvider, ownBleRepositoryProvider, ownDeviceRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationViewModel instance) {
    // Base-class fields are set first, in a fixed order, each from a fresh get() on its own
    // provider.
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // Subclass fields come last, so they are assigned after every base-class field; each uses its
    // own provider rather than reusing the value passed to the base injector above.
    injectNotificationRepository(instance, ownNotificationRepositoryProvider.get());
    injectBleRepository(instance, ownBleRepositoryProvider.get());
    injectDeviceRepository(instance, ownDeviceRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check; it can be called alone to set just this field, and
   * injectMembers calls it after the base-class fields are set.
   */
  public static void injectNotificationRepository(NotificationViewModel instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  /**
   * Sets the subclass's bleRepository field directly, independent of the base-class slot filled
   * through BaseViewModel_MembersInjector.
   */
  public static void injectBleRepository(NotificationViewModel instance,
      BleRepository bleRepository) {
    instance.bleRepository = bleRepository;
  }

  /**
   * Sets the subclass's deviceRepository field; like the two helpers above, it only assigns and
   * returns nothing.
   */
  public static void injectDeviceRepository(NotificationViewModel instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
