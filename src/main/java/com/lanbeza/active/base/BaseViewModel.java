/*
 * Abstract ViewModel that gives subclasses eight injected repositories and shared account, device
 * and notification actions. Announcement, live-track and logout calls go straight to the
 * repositories, while the notification inserts build a NotificationEntity first. Device checks and
 * post-logout cleanup run on new background threads. The cleanup disconnects devices, empties each
 * local store and then resets the saved account preferences.
 */
package com.lanbeza.active.base;

import androidx.lifecycle.ViewModel;

import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

import java.util.List;

import javax.inject.Inject;

/**
 * Fields are injected rather than passed to a constructor. They are package-private so
 * BaseViewModel_MembersInjector in this package can assign them.
 */
public abstract class BaseViewModel extends ViewModel {

    @Inject
    BleRepository bleRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    LoginRepository loginRepository;

    @Inject
    LiveTrackRepository liveTrackRepository;

    @Inject
    NotificationRepository notificationRepository;

    @Inject
    ActivityRepository activityRepository;

    @Inject
    SearchHistoryRepository searchHistoryRepository;

    @Inject
    FileIdHistoryRepository fileIdHistoryRepository;

    /**
     * 同步伺服器Announcement
     **/
    public void getAnnouncement() {
        loginRepository.getAnnouncement();
    }


    /**
     * 插入最新的訊息公告
     *
     * @param messageDate     訊息日期
     * @param announcementMsg 公告訊息內容
     * @param createTime      訊息公告時間 毫秒
     * @param expiresTime     訊息到期時間 毫秒
     */
    public void insertNotification(String messageDate, String announcementMsg, long createTime, long expiresTime) {
        // The category and a localized title are fixed here, so callers pass only the text, the
        // date and the two millisecond times.
        String category = NotificationConstantsUtil.CATEGORY_ANNOUNCEMENT;  // 公告類別
        String title = i18N.get("T_ImportantAnnouncement"); // 公告標題
        String content = announcementMsg;

        // The entity takes category, title, content, then the creation and expiry times, in that
        // order.
        NotificationEntity notification = new NotificationEntity(category, title, content, createTime, expiresTime);
        // messageDate is passed to the repository alongside the entity, not stored in it.
        notificationRepository.insertAnnouncement(messageDate, notification);
    }

    /**
     * 插入最新的app版本更新訊息
     *
     * @param title        公告標題
     * @param newVersion   公告訊息內容
     * @param createTime   訊息公告時間 毫秒
     * @param expiresTime  訊息到期時間 毫秒
     */
    public void insertAppVersionNotification(String title , String newVersion, long createTime, long expiresTime) {
        // Unlike insertNotification, the title comes from the caller and the version string
        // becomes the content.
        String category = NotificationConstantsUtil.CATEGORY_NEW_APP_VERSION;  // 公告類別
        String content = newVersion;

        NotificationEntity notification = new NotificationEntity(category, title, content, createTime, expiresTime);
        notificationRepository.insertNewAppVersion(notification);
    }

    public void checkHasDeviceConnect() {
        // Runs on a plain thread so the device lookup stays off the calling thread. Nothing is
        // done when no device is marked as chosen.
        new Thread(() -> {
            DeviceManagerEntity device = deviceRepository.loadDeviceIsChoice();
            if (device != null) {
                bleRepository.checkHasDeviceConnect(device);
            }
        }).start();
    }

    public void checkLiveTrackGroup() {
        loginRepository.getUserProfileAndCheckLiveTrack();
    }

    public void deleteLiveTrackGroup(String groupId, String groupCred) {
        // 刪除現有所屬的群組
        liveTrackRepository.addOperation("delete_group", groupId, groupCred);
    }


    /**
     * Only delegates to the login repository; wiping local data is the separate
     * AfterLogoutClearData call.
     */
    public void logout(){
        loginRepository.logout();
    }

    /** 登出後執行的動作，清除所有手機內反關帳號資料庫 **/
    public void AfterLogoutClearData() {

        // Devices are disconnected first, because disconnectCurrentDevice reads the device table
        // that deviceRepository.deleteAllData empties a few steps later.
        new Thread(() -> {
            disconnectCurrentDevice();
            activityRepository.deleteActivityAllData();
            searchHistoryRepository.deleteAllData();
            fileIdHistoryRepository.deleteAllData();
            deviceRepository.deleteAllData();
            notificationRepository.deleteAllData();
            loginRepository.deleteUserInfoAllData();
            loginRepository.deleteUserProfileAllData();
            // Preferences are reset last, on the same background thread, after every table is
            // cleared.
            clearUserAccountSharedPreferences();
        }).start();

    }

    /**  中斷所有已連接的裝置 **/
    public void disconnectCurrentDevice() {

        // 判斷目前是否有已連接好的裝置
        List<DeviceManagerEntity> deviceList = deviceRepository.loadDeviceManagerList();
        // Only entries marked connected are disconnected, by MAC address; an empty list does
        // nothing.
        for(DeviceManagerEntity data : deviceList){
            if(data.isConnected()){
                bleRepository.disConnectDevice(data.getMacAddress());
            }
        }

    }

    /**  刪除 user Account 相關資料  **/
    public void clearUserAccountSharedPreferences() {
        // 刪除之後登入帳號登入資訊
        ProfileUtil.getInstance().set("userId", "");
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", "");

        // 刪除之後 個人中心 profile data
        ProfileUtil.getInstance().set("nickName", "");
        ProfileUtil.getInstance().set("avatar", "");

        // 重設 activity list 時間戳
        ProfileUtil.getInstance().set("activityListTimestamp", 0);

        // 重設開啟app要顯示導覽動畫
        ProfileUtil.getInstance().set("app_first_in_need_show_tutorial", true);

        // 重設 連接後準備取得 user name 的狀態
        ProfileUtil.getInstance().set("connect_ready_to_send_get_user_name", false);

        // 重設App 是否要取得最新 Announcement 資訊
        App.isAppNeedGetAnnouncement = true;
    }
}
