/*
 * Fills the injectable fields of an already constructed ProfileViewModel from fifteen providers,
 * working up the class hierarchy. The constructor or the static create method only stores the
 * providers. injectMembers then asks each provider for one value and passes the first eight to
 * BaseViewModel's injector, the ninth to SyncBLEViewModel's injector, and the last six to the
 * static inject methods here, which assign ProfileViewModel's own fields directly. Those static
 * methods are public, so other code can set a single field without building an injector.
 */
package com.lanbeza.active.vm.profile;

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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state but the providers, so one injector can serve many instances; each injectMembers
 * call runs get on every provider again.
 */
public final class ProfileViewModel_MembersInjector implements MembersInjector<ProfileViewModel> {
    /**
     * The first eight providers feed fields that BaseViewModel declares. Their order here matches
     * the order of the constructor parameters and of the calls in injectMembers.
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
     * Has the same type as bleRepositoryProvider but is kept separate, because it feeds the field
     * that SyncBLEViewModel's injector sets rather than BaseViewModel's.
     */
    private final Provider<BleRepository> syncBleRepositoryProvider;
    /**
     * The profile-prefixed providers feed the fields reached through ProfileViewModel itself. They
     * pair by type with earlier providers, yet each is queried on its own, so base and subclass
     * fields can receive different objects if their bindings differ.
     */
    private final Provider<LoginRepository> profileLoginRepositoryProvider;
    private final Provider<ActivityRepository> profileActivityRepositoryProvider;
    private final Provider<SearchHistoryRepository> profileSearchHistoryRepositoryProvider;
    private final Provider<FileIdHistoryRepository> profileFileIdHistoryRepositoryProvider;
    private final Provider<DeviceRepository> profileDeviceRepositoryProvider;
    private final Provider<NotificationRepository> profileNotificationRepositoryProvider;

    /**
     * Stores the providers without calling them or checking for null; a null provider fails with a
     * NullPointerException only when injectMembers calls get on it. Parameter order is positional:
     * swapping two providers of the same type here would compile and silently put each value in
     * the other's field.
     */
    public ProfileViewModel_MembersInjector(Provider<BleRepository> bleRepositoryProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<LoginRepository> loginRepositoryProvider, Provider<LiveTrackRepository> liveTrackRepositoryProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<ActivityRepository> activityRepositoryProvider, Provider<SearchHistoryRepository> searchHistoryRepositoryProvider, Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider, Provider<BleRepository> syncBleRepositoryProvider, Provider<LoginRepository> profileLoginRepositoryProvider, Provider<ActivityRepository> profileActivityRepositoryProvider, Provider<SearchHistoryRepository> profileSearchHistoryRepositoryProvider, Provider<FileIdHistoryRepository> profileFileIdHistoryRepositoryProvider, Provider<DeviceRepository> profileDeviceRepositoryProvider, Provider<NotificationRepository> profileNotificationRepositoryProvider) {
        this.bleRepositoryProvider = bleRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.liveTrackRepositoryProvider = liveTrackRepositoryProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.activityRepositoryProvider = activityRepositoryProvider;
        this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
        this.fileIdHistoryRepositoryProvider = fileIdHistoryRepositoryProvider;
        this.syncBleRepositoryProvider = syncBleRepositoryProvider;
        this.profileLoginRepositoryProvider = profileLoginRepositoryProvider;
        this.profileActivityRepositoryProvider = profileActivityRepositoryProvider;
        this.profileSearchHistoryRepositoryProvider = profileSearchHistoryRepositoryProvider;
        this.profileFileIdHistoryRepositoryProvider = profileFileIdHistoryRepositoryProvider;
        this.profileDeviceRepositoryProvider = profileDeviceRepositoryProvider;
        this.profileNotificationRepositoryProvider = profileNotificationRepositoryProvider;
    }

    /**
     * Forwards its arguments in the same order to the constructor. Callers must keep that order,
     * since the compiler cannot catch a swap between the pairs of providers that share a type.
     */
    public static MembersInjector<ProfileViewModel> create(Provider<BleRepository> bleRepositoryProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<LoginRepository> loginRepositoryProvider, Provider<LiveTrackRepository> liveTrackRepositoryProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<ActivityRepository> activityRepositoryProvider, Provider<SearchHistoryRepository> searchHistoryRepositoryProvider, Provider<FileIdHistoryRepository> fileIdHistoryRepositoryProvider, Provider<BleRepository> syncBleRepositoryProvider, Provider<LoginRepository> profileLoginRepositoryProvider, Provider<ActivityRepository> profileActivityRepositoryProvider, Provider<SearchHistoryRepository> profileSearchHistoryRepositoryProvider, Provider<FileIdHistoryRepository> profileFileIdHistoryRepositoryProvider, Provider<DeviceRepository> profileDeviceRepositoryProvider, Provider<NotificationRepository> profileNotificationRepositoryProvider) {
        return new ProfileViewModel_MembersInjector(bleRepositoryProvider, deviceRepositoryProvider, loginRepositoryProvider, liveTrackRepositoryProvider, notificationRepositoryProvider, activityRepositoryProvider, searchHistoryRepositoryProvider, fileIdHistoryRepositoryProvider, syncBleRepositoryProvider, profileLoginRepositoryProvider, profileActivityRepositoryProvider, profileSearchHistoryRepositoryProvider, profileFileIdHistoryRepositoryProvider, profileDeviceRepositoryProvider, profileNotificationRepositoryProvider);
    }

    /**
     * Assigns superclass fields before subclass fields: BaseViewModel first, then
     * SyncBLEViewModel, then ProfileViewModel. Each provider's get is called exactly once per run.
     */
    @Override
    public void injectMembers(ProfileViewModel instance) {
        BaseViewModel_MembersInjector.injectBleRepository(instance, this.bleRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectDeviceRepository(instance, this.deviceRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLoginRepository(instance, this.loginRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectLiveTrackRepository(instance, this.liveTrackRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectNotificationRepository(instance, this.notificationRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectActivityRepository(instance, this.activityRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectSearchHistoryRepository(instance, this.searchHistoryRepositoryProvider.get());
        BaseViewModel_MembersInjector.injectFileIdHistoryRepository(instance, this.fileIdHistoryRepositoryProvider.get());
        // Goes through SyncBLEViewModel's injector, so this BleRepository is stored via that class
        // rather than in the field BaseViewModel's injector set from bleRepositoryProvider.
        SyncBLEViewModel_MembersInjector.injectBleRepository(instance, this.syncBleRepositoryProvider.get());
        // These unqualified calls resolve to the static methods below, which write the fields as
        // seen from a ProfileViewModel reference.
        injectLoginRepository(instance, this.profileLoginRepositoryProvider.get());
        injectActivityRepository(instance, this.profileActivityRepositoryProvider.get());
        injectSearchHistoryRepository(instance, this.profileSearchHistoryRepositoryProvider.get());
        injectFileIdHistoryRepository(instance, this.profileFileIdHistoryRepositoryProvider.get());
        injectDeviceRepository(instance, this.profileDeviceRepositoryProvider.get());
        injectNotificationRepository(instance, this.profileNotificationRepositoryProvider.get());
    }

    /**
     * A plain field write with no null check, so passing null leaves the field null. It compiles
     * only because the field is not private and this class shares ProfileViewModel's package.
     */
    public static void injectLoginRepository(ProfileViewModel instance, LoginRepository loginRepository) {
        instance.loginRepository = loginRepository;
    }

    public static void injectActivityRepository(ProfileViewModel instance, ActivityRepository activityRepository) {
        instance.activityRepository = activityRepository;
    }

    public static void injectSearchHistoryRepository(ProfileViewModel instance, SearchHistoryRepository searchHistoryRepository) {
        instance.searchHistoryRepository = searchHistoryRepository;
    }

    public static void injectFileIdHistoryRepository(ProfileViewModel instance, FileIdHistoryRepository fileIdHistoryRepository) {
        instance.fileIdHistoryRepository = fileIdHistoryRepository;
    }

    /**
     * Like the other static injectors, this overwrites whatever the field held, so calling it
     * after injectMembers replaces the injected DeviceRepository.
     */
    public static void injectDeviceRepository(ProfileViewModel instance, DeviceRepository deviceRepository) {
        instance.deviceRepository = deviceRepository;
    }

    public static void injectNotificationRepository(ProfileViewModel instance, NotificationRepository notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }
}
