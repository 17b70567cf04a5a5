/*
 * Backs the profile screen. It hands out the login repository's LiveData for logout results and
 * account errors, loads the stored user profile on request, and wipes local data after logout. A
 * factory builds it with the no-argument constructor and only then sets the injected repositories,
 * so those fields are null inside the constructor. AfterLogoutClearData runs
 * disconnectCurrentDevice, the table deletes and clearUserAccountSharedPreferences in that order
 * on one new thread. Two small methods forward zone-base requests to BleUtil.
 */
package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Profile;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class ProfileViewModel extends SyncBLEViewModel {

    /**
     * These fields share their names with fields the factory also sets at the base layer. They are
     * written last, and the code in this class reads these declarations.
     */
    @Inject
    LoginRepository loginRepository;

    @Inject
    ActivityRepository activityRepository;

    @Inject
    SearchHistoryRepository searchHistoryRepository;

    @Inject
    FileIdHistoryRepository fileIdHistoryRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    NotificationRepository notificationRepository;

    /**
     * Set once in the constructor from the static App.profile, so a later reassignment of
     * App.profile is not reflected here.
     */
    public Profile profile;
    /**
     * Null until loadUserProfileFromDb runs, so the getter can return null before then.
     */
    private LiveData<AccountUserProfile> accountUserProfileLiveData;

    public LiveData<AccountUserProfile> getAccountUserProfileLiveData() {
        return accountUserProfileLiveData;
    }

    // LiveData
    public MutableLiveData<Boolean> isLogoutSuccessLiveData() {
        // Returns the repository's own MutableLiveData rather than a read-only view, so callers
        // can also post values into it.
        return loginRepository.isLogoutSuccessLiveData();
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    @Inject
    public ProfileViewModel() {
        profile = App.profile;
    }

    public void loadUserProfileFromDb() {
        // Each call replaces the stored LiveData with the new reference. Observers attached to the
        // earlier object are not moved over, so observe after calling this.
        accountUserProfileLiveData = loginRepository.loadUserProfileFromDb();
    }

    @Override
    public void logout() {
        // Only asks the repository to log out. Local data is wiped separately by
        // AfterLogoutClearData.
        loginRepository.logout();
    }

    @Override
    public void AfterLogoutClearData (){
        // Runs on a new plain thread, so this method returns at once and nothing reports
        // completion. An exception in any step ends the thread and skips every step after it.
        new Thread(() -> {
            // Runs before deviceRepository.deleteAllData, so the device list it reads is still
            // present when it looks for connected entries.
            disconnectCurrentDevice();
            activityRepository.deleteActivityAllData();
            searchHistoryRepository.deleteAllData();
            fileIdHistoryRepository.deleteAllData();
            deviceRepository.deleteAllData();
            notificationRepository.deleteAllData();

            loginRepository.deleteUserInfoAllData();
            loginRepository.deleteUserProfileAllData();

            // Runs last on the background thread, so the static App flag, the group ride reset and
            // the BleService cleanup inside it also happen off the caller's thread.
            clearUserAccountSharedPreferences();

        }).start();

    }

    @Override
    public void clearUserAccountSharedPreferences() {
        // Empty strings, false and zero serve as the logged-out defaults for the keys reset below.
        ProfileUtil.getInstance().set("userId", "");
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", "");
        ProfileUtil.getInstance().set("nickName", "");
        ProfileUtil.getInstance().set("avatar", "");

        // 下次登入登入時的最後一筆 動態時間
        ProfileUtil.getInstance().set("activityListTimestamp", 0);

        // Set to true, unlike the other flags here, so the tutorial is marked to show again.
        ProfileUtil.getInstance().set("app_first_in_need_show_tutorial", true);

        // 清除發送取得名字狀態
        ProfileUtil.getInstance().set("connect_ready_to_send_get_user_name", false);
        // A static field in App rather than a preference, so this reset lives only in memory for
        // the current process.
        App.isAppNeedGetAnnouncement = true;

        // 清除token發出時間
        ProfileUtil.getInstance().set("loginTokenUpdateTime", 0L);

        // 清除揪團狀態
        ProfileUtil.getInstance().set("groupRideId", "");
        ProfileUtil.getInstance().set("groupRideSearchId", "");
        // and the group ride held in memory: its members, and its chat as read by this rider (own
        // messages are marked when read), as leaving a group clears them
        GroupRideRepository.getInstance().reSetData();
        // Static calls on BleService, made without any instance of the service.
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();

        // 清除review流程
        ProfileUtil.getInstance().set("is_review_flow_complete", false);

        // 清除使用者已經運動完，去同步後的計數狀態
        ProfileUtil.getInstance().set("run_sync_fit_flow_count", 0);

        // 清除追蹤揪團狀態
        ProfileUtil.getInstance().set("live_track_group_id", "");
        ProfileUtil.getInstance().set("live_track_group_cred", "");
        ProfileUtil.getInstance().set("live_track_manual_start", false);
        ProfileUtil.getInstance().set("live_track_manual_end", false);
        ProfileUtil.getInstance().set("live_track_manual_state", false);
        ProfileUtil.getInstance().set("live_track_auto_start", false);
        ProfileUtil.getInstance().set("live_track_battery_suggestion", false);

        // 聯絡客戶服務
        ProfileUtil.getInstance().set("show_contact_support_menu", false);

        //公告相關
        ProfileUtil.getInstance().set("announcement_key_has_not_hint", "");

        // 清除 account 是否須驗證
        ProfileUtil.getInstance().set("userAccountVerified", false);
    }

    // 取消現在正連著的設備
    @Override
    public void disconnectCurrentDevice() {
        // Reads the device list synchronously, which is why AfterLogoutClearData runs it on its
        // background thread. A null list would throw here.
        List<DeviceManagerEntity> entities = deviceRepository.loadDeviceManagerList();
        for (DeviceManagerEntity entity : entities) {
            if (entity.isConnected()) {
                // bleRepository is inherited rather than declared in this class. Every entry
                // marked connected is disconnected by its MAC address, so several connected
                // devices are all handled.
                bleRepository.disConnectDevice(entity.getMacAddress());
            }
        }
    }

    public void  getMhrBaseFromDev() {
        // Nothing is returned to the caller, and the argument is passed as written.
        BleUtil.getInstance().getMhrZone(0);
    }

    public void  setMhrBaseToDev(int val) {
        // val is passed on unchecked; no range is enforced here.
        BleUtil.getInstance().setZoneBase(0x22, val);
    }


}
