package com.lanbeza.active.utils;

import com.lanbeza.active.R;

/**
 * Maneuver codes of route steps, as the turn-by-turn service writes them (step [index, code,
 * distance, value 3, text]): below 100 a turn sign (-98 and ±8 U-turn, -7 keep left, -6 leave a
 * roundabout, -3 sharp left, -2 left, -1 slight left, 0 continue, 1 slight right, 2 right, 3 sharp
 * right, 4 arrive, 5 waypoint reached, 6 roundabout, 7 keep right), 200 to 240 the exit taken at a
 * roundabout (200 + exit number); 100 to 189 a point of interest; 190 and 191 the start and end of
 * a climb.
 *
 * Points of interest are kept on the device as codes 100 to 106 and in the app as the index of
 * their icon: 0 peak, 1 general, 2 food, 3 emergency, 4 check point, 5 meeting point, 6 drink.
 */
public class ManeuverUtil {
    private static final int POI_DEVICE_BASE = 100;
    private static final int POI_TYPE_PEAK = 0;
    private static final int POI_TYPE_GENERAL = 1;
    private static final int POI_TYPE_DRINK = 6;

    /**
     * The icon shown for a turn of this code, or -1 for a code that is no turn.
     */
    public static int getManeuverIcon(int code) {
        switch (code) {
            case -98:
            case -8:
            case 8:
                return R.drawable.icon_turn_uturn;
            case -7:
                return R.drawable.icon_turn_keep_left;
            case -6:
                return R.drawable.icon_turn_roundabout_exit;
            case -3:
                return R.drawable.icon_turn_sharp_left;
            case -2:
                return R.drawable.icon_turn_left;
            case -1:
                return R.drawable.icon_turn_slight_left;
            case 0:
                return R.drawable.icon_turn_continue;
            case 1:
                return R.drawable.icon_turn_slight_right;
            case 2:
                return R.drawable.icon_turn_right;
            case 3:
                return R.drawable.icon_turn_sharp_right;
            case 4:
                return R.drawable.icon_turn_arrive;
            case 5:
                return R.drawable.icon_turn_waypoint;
            case 6:
                return R.drawable.icon_turn_roundabout;
            case 7:
                return R.drawable.icon_turn_keep_right;
            default:
                if (code >= 200 && code <= 240) {
                    return R.drawable.icon_turn_roundabout;
                }
                return -1;
        }
    }

    /**
     * The app's icon index of a point of interest, given as a device code (100 to 106, from a
     * route's steps) or as an app icon index already (0 to 6, a point the rider has just added);
     * anything else shows as a general point.
     */
    public static int getPoiManeuverIcon(int type) {
        int index = type >= POI_DEVICE_BASE ? type - POI_DEVICE_BASE : type;
        if (index >= POI_TYPE_PEAK && index <= POI_TYPE_DRINK) {
            return index;
        }
        return POI_TYPE_GENERAL;
    }

    /**
     * The device code of an app point-of-interest icon index; an unknown index is a general point.
     */
    public static int getPoiManeuverIdx(int appType) {
        if (appType >= POI_TYPE_PEAK && appType <= POI_TYPE_DRINK) {
            return POI_DEVICE_BASE + appType;
        }
        return POI_DEVICE_BASE + POI_TYPE_GENERAL;
    }
}
