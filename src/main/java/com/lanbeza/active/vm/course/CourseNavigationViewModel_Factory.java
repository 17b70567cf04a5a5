/*
 * Builds a complete CourseNavigationViewModel on each get call: it creates a fresh object with the
 * no-argument constructor, fills its repository fields from ten stored providers and returns it.
 * The field writes repeat the sequence in CourseNavigationViewModel_MembersInjector, calling the
 * same static inject methods of BaseViewModel_MembersInjector, SyncBLEViewModel_MembersInjector
 * and that injector. A new injected field on the view model therefore needs a provider here as
 * well as there. Nothing is cached, so every get yields a new view model and asks each provider
 * again.
 */
package com.lanbeza.active.vm.course;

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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseNavigationViewModel_Factory implements Factory<CourseNavigationViewModel> {
  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LiveTrackRepository> liveTrackRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

  private final Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider;

  /**
   * Three BleRepository providers are held here: bleRepositoryProvider for the BaseViewModel
   * field, this one for the field set through SyncBLEViewModel_MembersInjector, and
   * ownBleRepositoryProvider for the view model's own field. They are told apart only by their
   * position among the constructor arguments.
   */
  private final Provider<BleRepository> syncBleRepositoryProvider;

  private final Provider<BleRepository> ownBleRepositoryProvider;

  /**
   * Keeps the providers without null checks, so a null one only surfaces as a NullPointerException
   * inside get.
   */
  public CourseNavigationViewModel_Factory(Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
    this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
    this.syncBleRepositoryProvider = syncBleRepositoryProvider;
    this.ownBleRepositoryProvider = ownBleRepositoryProvider;
  }

  @Override
  public CourseNavigationViewModel get() {
    // The constructor runs before any repository is set, so code in it or in field initializers
    // cannot use these fields.
    CourseNavigationViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectBleRepository(instance, bleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectDeviceRepository(instance, deviceRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, liveTrackRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectActivityRepository(instance, activityRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, searchHistoryRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, fileIdHistoryRepositoryProvider.get());
    // This middle layer is written after the base fields and before the view model's own field. As
    // in the injector, a field set by two steps ends with the later value.
    SyncBLEViewModel_MembersInjector.injectBleRepository(instance, syncBleRepositoryProvider.get());
    CourseNavigationViewModel_MembersInjector.injectBleRepository(instance, ownBleRepositoryProvider.get());
    // If a provider throws, the exception leaves get and the half-filled object is never returned,
    // so callers do not receive a partly injected instance.
    return instance;
  }

  /**
   * Static counterpart of the constructor with the same argument order, returning the concrete
   * factory type.
   */
  public static CourseNavigationViewModel_Factory create(
      Provider<BleRepository> bleRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<LiveTrackRepository> liveTrackRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<SearchHistoryRepository> searchHistoryRepositoryProvider,
      Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider,
      Provider<BleRepository> syncBleRepositoryProvider,
      Provider<BleRepository> ownBleRepositoryProvider) {
    return new CourseNavigationViewModel_Factory(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, ownBleRepositoryProvider);
  }

  /**
   * Returns a view model with no repository set. get fills it right away, and any other caller
   * must inject the fields itself afterwards.
   */
  public static CourseNavigationViewModel newInstance() {
    return new CourseNavigationViewModel();
  }
}
