package com.lanbeza.active.utils;

import android.content.Context;

/**
 * The header's battery icon for the device's battery reply (setting command 24, item 0): the
 * filled grid count out of the total the device draws. The icon shows five levels,
 * icon_battery_0 (empty) to icon_battery_4 (full); 0 means no icon (an unknown level, or an icon
 * the resources lack), which the header hides.
 */
public class BatteryIconUtil {
    public static final int LEVELS = 4;

    /**
     * The level 0..4 of grid filled cells out of total; -1 when the reply carried no grid. A
     * missing or non-positive total takes grid as a level already.
     */
    public static int getBatteryLevel(int grid, int total) {
        if (grid < 0) {
            return -1;
        }
        int level = total > 0 ? Math.round(grid * (float) LEVELS / total) : grid;
        return Math.max(0, Math.min(LEVELS, level));
    }

    public static int getBatteryIcon(int grid, int total) {
        int level = getBatteryLevel(grid, total);
        if (level < 0) {
            return 0;
        }
        Context context = AppContextUtil.get();
        return context.getResources().getIdentifier("icon_battery_" + level, "drawable", context.getPackageName());
    }
}
