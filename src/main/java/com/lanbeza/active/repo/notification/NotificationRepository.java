package com.lanbeza.active.repo.notification;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.notification.dao.NotificationDao;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.NotificationConstantsUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The notification list. Writes asked for on the main thread run on a background thread; the
 * others, and loadNotificationList, run on the calling thread.
 */
@Singleton
public class NotificationRepository {
    private final NotificationDao notificationDao;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Inject
    public NotificationRepository() {
        notificationDao = AppDatabase.getInstance(AppContextUtil.get()).notificationDao();
    }

    public LiveData<List<NotificationEntity>> loadNotificationListFromDb() {
        return notificationDao.loadNotificationListLive();
    }

    /** Newest first; reads on the calling thread. */
    public List<NotificationEntity> loadNotificationList() {
        return notificationDao.loadNotificationList();
    }

    /** How many notifications are not read yet. */
    public LiveData<Integer> getUnReadCount() {
        return notificationDao.loadUnReadCount();
    }

    public void insert(List<NotificationEntity> list) {
        write(() -> notificationDao.insert(list));
    }

    public void update(NotificationEntity notification) {
        write(() -> notificationDao.update(notification));
    }

    public void deleteNotification(NotificationEntity notification) {
        write(() -> notificationDao.delete(notification));
    }

    /** Gives the notifications about a device file a new category and text. */
    public void updateNotification(int fileId, int category, String content) {
        write(() -> notificationDao.updateByFileId(fileId, String.valueOf(category), content));
    }

    /**
     * Adds an announcement once per announcement key (messageDate). Its expire is given as the
     * time it ends (ms since 1970) and is stored as a lifetime from its push date; 0 or less means
     * it never ends. An announcement that has already ended is not added.
     */
    public void insertAnnouncement(String messageDate, NotificationEntity notification) {
        write(() -> {
            String key = messageDate == null ? "" : messageDate;
            if (notificationDao.countByCategoryAndMessageDate(notification.getCategory(), key) > 0) {
                return;
            }
            long endTime = notification.getExpire();
            if (endTime > 0) {
                if (endTime <= System.currentTimeMillis()) {
                    return;
                }
                notification.setExpire(endTime - notification.getPushDate());
            } else {
                notification.setExpire(-1L);
            }
            notification.setMessageDate(key);
            notificationDao.insert(notification);
        });
    }

    /**
     * Adds the notice of a new app version (its content is the version). The same version is
     * added once; a newer one replaces the older notice.
     */
    public void insertNewAppVersion(NotificationEntity notification) {
        write(() -> {
            String category = NotificationConstantsUtil.CATEGORY_NEW_APP_VERSION;
            String version = notification.getContent() == null ? "" : notification.getContent();
            if (notificationDao.countByCategoryAndContent(category, version) > 0) {
                return;
            }
            notificationDao.deleteByCategory(category);
            notification.setCategory(category);
            notificationDao.insert(notification);
        });
    }

    /** Removes every notification (sign-out), on the calling thread. */
    public void deleteAllData() {
        notificationDao.deleteAll();
    }

    private void write(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
