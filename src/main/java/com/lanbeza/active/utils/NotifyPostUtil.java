package com.lanbeza.active.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The white list of phone notifications forwarded to the device: package names, plus the markers
 * "_*phone_call*_" for incoming calls and "_*sms*_" for messages. The list lives in memory and is
 * saved with SaveWhiteList; loadMaintainedWhiteList reads the saved one at start.
 */
public class NotifyPostUtil {
    public static final String PHONE_CALL = "_*phone_call*_";
    public static final String SMS = "_*sms*_";

    private static final String PREF_NAME = "notify_post_white_list";
    private static final String KEY_LIST = "white_list";

    private static NotifyPostUtil inst;

    private final Set<String> listening = new HashSet<>();
    private boolean newWhiteList = true;

    public static synchronized NotifyPostUtil getInst() {
        if (inst == null) {
            inst = new NotifyPostUtil();
        }
        return inst;
    }

    /** Reads the saved list. With none saved yet, the list is new (empty). */
    public synchronized void loadMaintainedWhiteList(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        listening.clear();
        if (pref.contains(KEY_LIST)) {
            listening.addAll(pref.getStringSet(KEY_LIST, new HashSet<>()));
            newWhiteList = false;
        } else {
            newWhiteList = true;
        }
    }

    /** True until a list has been saved. */
    public synchronized boolean isNewWhiteList() {
        return newWhiteList;
    }

    /** Starts the list over (empty); the caller then adds the entries that stay on. */
    public synchronized void startTrace(Context context) {
        listening.clear();
    }

    public synchronized void addListening(String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            listening.add(packageName);
        }
    }

    public synchronized void removeListening(String packageName) {
        listening.remove(packageName);
    }

    public synchronized boolean isListening(String packageName) {
        return packageName != null && listening.contains(packageName);
    }

    public synchronized boolean isPhoneCallListening() {
        return listening.contains(PHONE_CALL);
    }

    public synchronized void SaveWhiteList(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_LIST, new HashSet<>(listening))
                .apply();
        newWhiteList = false;
    }
}
