package com.lanbeza.active.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanbeza.active.utils.ProfileUtil;

/**
 * Woken by the group-ride alarm (action CLOCK_IN, through PendingIntent.getService, so it is a
 * service despite its name). Once the ride's start time (BleService.GRstartTime) has come, it
 * cancels the alarm and loads the group ride, whose broadcasts let the screens start it on the
 * device.
 */
public class AlarmReceiver extends Service {
    private static final String TAG = "AlarmReceiver";
    public static final String ACTION_CLOCK_IN = "CLOCK_IN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLOCK_IN.equals(intent.getAction())) {
            onClockIn();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    void onClockIn() {
        long now = System.currentTimeMillis();
        if (BleService.GRstartTime > 0 && now < BleService.GRstartTime) {
            Log.d(TAG, "group ride has not started yet");
            return;
        }
        cancelAlarm(this);
        String groupId = ProfileUtil.getInstance().getPrefString("groupRideSearchId");
        if (groupId != null && !groupId.isEmpty()) {
            BleService.getGroupRideInfo(groupId, this, getFilesDir());
        }
    }

    /** Cancels the repeating CLOCK_IN alarm (same component, action and request code). */
    static void cancelAlarm(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_CLOCK_IN);
        PendingIntent sender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        manager.cancel(sender);
    }
}
