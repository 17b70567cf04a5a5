/*
 * Runs the notification screen's logic. It reads, marks, deletes and expires NotificationEntity
 * rows through NotificationRepository. It also asks BleRepository to fetch a fit file from the
 * device again, reads the chosen device from DeviceRepository, and deletes unsaved fit files from
 * local storage. The nested Notification class is a Parcelable list item whose status code selects
 * an icon and which carries a selection flag. loadNotificationListFromDb must run before
 * getNotificationListLive is observed, because only that method assigns the LiveData.
 * checkExpireNotify works on a new thread, while every other method calls the repository on the
 * caller's thread.
 */
package com.lanbeza.active.vm.notification;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class NotificationViewModel extends BaseViewModel {
    /**
     * A Parcelable item for the UI, so a list of these can be passed in a Bundle or Intent and
     * rebuilt with its selection state.
     */
    public static class Notification implements Parcelable {
        /**
         * Codes 0 to 4 each choose a distinct icon. Any other value, including negative ones,
         * falls through to the upload-success icon.
         */
        public int status = 0;
        public String title = "";
        public String content = "";
        public String time = "";
        /**
         * Private, but written to and read from the parcel, so a selection survives being passed
         * between screens.
         */
        private boolean isSelected = false;

        /**
         * The three-argument form sets content to an empty string rather than null.
         */
        public Notification(int status, String title, String time) {
            this.status = status;
            this.title = title;
            this.content = "";
            this.time = time;
        }

        public Notification(int status, String title, String content, String time) {
            this.status = status;
            this.title = title;
            this.content = content;
            this.time = time;
        }

        /**
         * Example: status 3 returns icon_new_firmware, and status 7 or -1 returns
         * icon_upload_successfully.
         */
        public int getStatusIcon() {
            if (status == 0) {
                return R.drawable.icon_announcement_2;
            } else if (status == 1) {
                return R.drawable.icon_corrupted_fit;
            } else if (status == 2) {
                return R.drawable.icon_maintenance;
            } else if (status == 3) {
                return R.drawable.icon_new_firmware;
            } else if (status == 4) {
                return R.drawable.icon_upload_failed;
            } else {
                return R.drawable.icon_upload_successfully;
            }
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.time);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads back in write order. isSelected is restored as true for any non-zero byte.
         */
        protected Notification(Parcel in) {
            this.status = in.readInt();
            this.title = in.readString();
            this.content = in.readString();
            this.time = in.readString();
            this.isSelected = in.readByte() != 0;
        }

        /**
         * The Parcelable contract looks up this public static CREATOR field to rebuild
         * Notification objects and arrays.
         */
        public static final Creator<Notification> CREATOR = new Creator<Notification>() {
            @Override
            public Notification createFromParcel(Parcel source) {
                return new Notification(source);
            }

            @Override
            public Notification[] newArray(int size) {
                return new Notification[size];
            }
        };
    }

    @Inject
    public NotificationViewModel() {
    }

    public List<NotificationEntity> list;

    @Inject
    NotificationRepository notificationRepository;
    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;

    /**
     * Remains null until loadNotificationListFromDb runs, so observing before that call means
     * observing null.
     */
    private LiveData<List<NotificationEntity>> notificationListLive;

    public LiveData<List<NotificationEntity>> getNotificationListLive() {
        return notificationListLive;
    }

    /**
     * Builds seven sample entities stamped with the current time and inserts them in one call. The
     * last entity's expiry is 600000 ms. checkExpireNotify therefore removes it once more than ten
     * minutes have passed since insertion.
     */
    public void initMockData() {
        List<NotificationEntity> list = new ArrayList<>();

        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_UPLOAD_FIT_SUCCESS, i18N.get("FitToServer"),
                null, new Date().getTime(), NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIT));
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_UPLOAD_FIT_BAD_TRACK, i18N.get("M_UploadFail"),
                null, new Date().getTime(), NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIT));
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_MAINTENANCE, "Server Maintenance",
                null, new Date().getTime(), NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIT));
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_FIRMWARE, "New firmware available for RS500",
                null, new Date().getTime(), NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIRMWARE));
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_UPLOAD_FIT_NOT_UPLOAD_TO_SERVER, i18N.get("M_notupdatedtocloud"),
                null, new Date().getTime(), NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIT));
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_ANNOUNCEMENT, "Official Announcement",
                null, new Date().getTime(), NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIT));
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_ANNOUNCEMENT, "測試",
                null, new Date().getTime(), 600000L));

        notificationRepository.insert(list);
    }

    /**
     * The read flag is set on the entity before update, so the stored row receives the change.
     */
    public void clickForRead(NotificationEntity n){
        n.setRead(true);
        notificationRepository.update(n);
    }

    /**
     * Issues one repository delete per entity. An empty list performs no deletes.
     */
    public void deleteNotifications(List<NotificationEntity> list){
        for(NotificationEntity notification:list){
            notificationRepository.deleteNotification(notification);
        }
    }

    public void loadNotificationListFromDb(){
        notificationListLive = notificationRepository.loadNotificationListFromDb();
    }

    /**
     * Scans every stored notification on a background thread and removes the ones whose push date
     * plus expiry lies before now.
     */
    public void checkExpireNotify(){
        new Thread(()->{
            List<NotificationEntity> needDelete = new ArrayList<>();
            List<NotificationEntity> nList = notificationRepository.loadNotificationList();
            // A null result from the repository leaves needDelete empty, so nothing is deleted.
            if(nList != null){
                long now = new Date().getTime();
                for(NotificationEntity entity:nList){
                    long expire = entity.getExpire();
                    // -1 means the notification never expires
                    if(expire != -1L){
                        // Example: pushDate 1,000,000 with expire 600,000 gives 1,600,000. With
                        // now at 1,700,000 that is earlier, so the entity is deleted. With now
                        // exactly 1,600,000 it stays, because the comparison is strict.
                        if((entity.getPushDate() + expire) < now){
                            needDelete.add(entity);
                        }
                    }
                }
            }
            // Deletions start only after the scan has finished, so the loop above never deletes
            // while it iterates.
            for(NotificationEntity entity:needDelete){
                notificationRepository.deleteNotification(entity);
            }
        }).start();
    }

    /**
     * Passes the file id through with a fixed byte argument of 1.
     */
    public void reGetFitFileFromDevice(int fileId) {
        bleRepository.getFitFileFromDeviceBySptFtp(fileId, (byte) 1);
    }

    public void removeNotification(NotificationEntity notification) {
        notificationRepository.deleteNotification(notification);
    }

    /**
     * Selects rows by file id and category and passes the new content to the repository.
     */
    public void updateNotification(int fileId, int category, String content) {
        notificationRepository.updateNotification(fileId, category, content);
    }

    /**
     * Builds a path relative to the user's folder. For example, userId "u1" and id 42 give
     * "u1/fit/unsave/42.fit". The method returns whatever ActivityFileUtil.deleteFile reports.
     */
    public boolean deleteFitFile(int choiceFileId) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return ActivityFileUtil.deleteFile(App.getInstance(), userId + "/fit/unsave/" + choiceFileId + ".fit");
    }


    /**
     * Delegates to DeviceRepository and returns its result unchanged.
     */
    public DeviceManagerEntity loadDeviceIsChoice() {
        return deviceRepository.loadDeviceIsChoice();
    }


}
