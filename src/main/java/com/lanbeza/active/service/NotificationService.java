/*
 * Turns posted phone notifications and call-state events into service intents for BleService.
 * onNotificationPosted packs each eligible notification into a JSON object with package, title,
 * text and joined text lines, and hands it to the shared Poster; the phone state listener feeds
 * call events into the same poster. The Poster queues each object on one HandlerThread, so forward
 * handles one object at a time in posting order, and lastCallState is read and written there.
 * forward drops events while no device is connected or while the app is not switched on, then
 * builds either a call intent or a notification intent and starts BleService with it.
 */
package com.lanbeza.active.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.NotifyPostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the phone's notifications (the user enables it in the system's notification access
 * settings) and forwards them to the connected device through BleService (as BleRepoImpl.notifyAppCombine does). Calls come through the same poster from
 * App's phone state listener, as {"title": call state, "package": "_*phone_call*_", "text": number}.
 */
public class NotificationService extends NotificationListenerService {
    private static final String TAG = "NotificationService";
    public static final String PHONE_CALL_PACKAGE = "_*phone_call*_";

    /**
     * Created lazily by getPoster and never cleared here, so its thread and its lastCallState last
     * as long as the class is loaded.
     */
    private static Poster sPoster;

    /** The one poster; forwards on its own thread, in order. */
    public static synchronized Poster getPoster() {
        // Synchronized so that two first callers, such as this listener and the phone state
        // listener, cannot each create a poster with its own thread and split the ordering between
        // them.
        if (sPoster == null) {
            sPoster = new Poster();
        }
        return sPoster;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications posted by this app itself are never forwarded.
        if (sbn == null || sbn.getPackageName() == null || sbn.getPackageName().equals(getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        // Ongoing notifications, such as media playback or a running download, are skipped; only
        // those with FLAG_ONGOING_EVENT clear go on.
        if (notification == null || (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
            return;
        }
        Bundle extras = notification.extras;
        JSONObject json = new JSONObject();
        try {
            json.put("package", sbn.getPackageName());
            // getCharSequence returns the default both when the key is missing and when it maps to
            // null, so a missing title or text becomes an empty string, not "null".
            json.put("title", extras == null ? "" : String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
            json.put("text", extras == null ? "" : String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
            // Inbox-style notifications carry their rows here, and the rows are joined with a line
            // break between them. For example, rows "a" and "b" give "a", a newline, then "b";
            // forward prefers this over the plain text.
            CharSequence[] lines = extras == null ? null : extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            StringBuilder joined = new StringBuilder();
            if (lines != null) {
                for (CharSequence line : lines) {
                    if (joined.length() > 0) {
                        joined.append('\n');
                    }
                    joined.append(line);
                }
            }
            json.put("textLines", joined.toString());
        } catch (JSONException e) {
            return;
        }
        getPoster().postToHandler(json);
    }

    /** Hands notifications to BleService (through the device link's repository) off the caller's thread. */
    public static class Poster {
        private final Handler handler;
        /**
         * Last call state seen by forward, as the string of a TelephonyManager constant. It starts
         * as idle and lets a ringing-to-idle change be told apart from the end of an answered
         * call.
         */
        private String lastCallState = String.valueOf(TelephonyManager.CALL_STATE_IDLE);

        Poster() {
            HandlerThread thread = new HandlerThread("notification-poster");
            thread.start();
            // The handler runs on the poster's own thread, so the repository and settings lookups
            // in forward never run on the listener's thread or the caller's thread.
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    forward((JSONObject) msg.obj);
                }
            };
        }

        public void postToHandler(JSONObject json) {
            if (json != null) {
                // Null objects are dropped here, so forward never receives null from this path.
                handler.sendMessage(handler.obtainMessage(0, json));
            }
        }

        void forward(JSONObject json) {
            // Nothing is kept for later: events that arrive while no device is connected are lost,
            // and lastCallState is not updated for them.
            if (!DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()) {
                return;
            }
            String pkg = json.optString("package", "");
            // only the apps switched on in Settings -> Notifications (calls: "Incoming Call", the default SMS app: "Message")
            String sms = Telephony.Sms.getDefaultSmsPackage(AppContextUtil.get());
            // getDefaultSmsPackage may return null; then no package matches it and the package
            // name itself is looked up.
            if (!NotifyPostUtil.getInst().isListening(pkg.equals(sms) ? NotifyPostUtil.SMS : pkg)) {
                return;
            }
            String title = json.optString("title", "");
            String text = json.optString("text", "");
            if (PHONE_CALL_PACKAGE.equals(pkg)) {
                // Ringing (CALL_STATE_RINGING, 1) sends the incoming-call intent with the text
                // field put into both the name extra and the number extra.
                if (String.valueOf(TelephonyManager.CALL_STATE_RINGING).equals(title)) {
                    Intent call = serviceIntent("com.lanbeza.active.ACTION_NOTIFY_INCOMING_CALL");
                    call.putExtra("com.lanbeza.active.NOTIFY_CALL_NAME", text);
                    call.putExtra("com.lanbeza.active.NOTIFY_CALL_NUMBER", text);
                    start(call);
                } else if (String.valueOf(TelephonyManager.CALL_STATE_IDLE).equals(title)
                        && String.valueOf(TelephonyManager.CALL_STATE_RINGING).equals(lastCallState)) {
                    // A cancel goes out only when idle follows ringing directly, as for a missed
                    // or rejected call. In the sequence ringing, off-hook, idle, the idle follows
                    // off-hook, so no cancel is sent.
                    start(serviceIntent("com.lanbeza.active.ACTION_NOTIFY_INCOMING_CALL_CANCEL"));
                }
                // Any other title, such as off-hook, sends nothing but still becomes the state
                // that the next call event is compared with.
                lastCallState = title;
                return;
            }
            String lines = json.optString("textLines", "");
            // Joined text lines win over the plain text whenever there are any.
            String content = lines.isEmpty() ? text : lines;
            Log.d(TAG, "forward notification of " + pkg);
            Intent intent;
            // Devices with this feature get one JSON array as a string extra, e.g.
            // ["set.notification", package, title, content]. Other devices get three separate
            // extras instead.
            if (DeviceSupportFeature.ANDROID_NOTIFICATION) {
                // the device takes the whole notification as one setting command
                JSONArray command = new JSONArray();
                command.put("set.notification");
                command.put(pkg);
                command.put(title);
                command.put(content);
                intent = serviceIntent("com.example.bluetooth.le.ACTION_SETTING_COMMAND");
                intent.putExtra("com.lanbeza.active.SERVICE_SETTING_COMMAND_PARAM_ARRAY", command.toString());
            } else {
                intent = serviceIntent("com.lanbeza.active.ACTION_NOTIFY_APPLICATION");
                intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_NAME", pkg);
                intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_TITLE", title);
                intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_CONTENT", content);
            }
            start(intent);
        }

        private static Intent serviceIntent(String action) {
            Context context = AppContextUtil.get();
            // The explicit class name means only BleService in this app receives the intent.
            return new Intent(action).setClassName(context, "com.lanbeza.active.service.BleService");
        }

        private static void start(Intent intent) {
            Context context = AppContextUtil.get();
            // From API 26, a background app must start the service with startForegroundService;
            // earlier releases use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }
}
