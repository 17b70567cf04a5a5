package com.lanbeza.active.utils;

import android.content.Context;

import com.lanbeza.active.R;

import java.util.Locale;

/**
 * The picture of a device model for the settings header: drawable img_device_<model>, where
 * <model> is the model name in lower case without spaces or other signs ("Rider 750" gives
 * img_device_rider750); unknown_device when there is none.
 */
public class DeviceImageUtil {

    public static int getDeviceImage(String deviceName) {
        if (deviceName == null || deviceName.trim().isEmpty()) {
            return R.drawable.unknown_device;
        }
        String key = deviceName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        Context context = AppContextUtil.get();
        int id = context.getResources().getIdentifier("img_device_" + key, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.unknown_device;
    }
}
