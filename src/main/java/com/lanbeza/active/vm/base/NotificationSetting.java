package com.lanbeza.active.vm.base;

import android.graphics.drawable.Drawable;

/**
 * A row of the phone-notification settings: the app (or the call and message entries) whose
 * notifications can be sent to the device. appType is 0 for an installed app, 1 incoming calls,
 * 2 messages, 3 this app. The icon is a drawable resource or the app's own drawable.
 */
public class NotificationSetting {
    public int iconRes;
    public Drawable icon;
    public String name;
    public int appType;
    public String packageName;
    public boolean isChecked;

    public NotificationSetting(int iconRes, String name, int appType, String packageName) {
        this.iconRes = iconRes;
        this.name = name;
        this.appType = appType;
        this.packageName = packageName;
    }

    public NotificationSetting(Drawable icon, String name, int appType, String packageName) {
        this.icon = icon;
        this.name = name;
        this.appType = appType;
        this.packageName = packageName;
    }
}
