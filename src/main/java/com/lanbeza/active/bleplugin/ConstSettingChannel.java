/*
 * Defines the shared vocabulary of the settings channel as compile-time constants and five lookup
 * tables. It covers action strings, small integer enumerations (wifi operations, battery display,
 * backlight timeouts, command types, ack codes), dotted capability keys, the get./set. command
 * keys built from them, and hexadecimal command codes. Many integer groups reuse the values 0, 1,
 * 2 and up, so a number means something only once its group is known. The only state is the five
 * static Hashtable fields, filled once when the class is initialized and then shared by all
 * callers.
 */
package com.lanbeza.active.bleplugin;

import java.util.Hashtable;
import java.util.Map;

/**
 * Serves only as a namespace: every member is static, so an instance would carry nothing, and
 * Java's default public constructor is the only one.
 */
public class ConstSettingChannel {
    /**
     * These six action strings are distinct from one another, so code can match them with
     * String.equals. Being static final String constants with literal values, they are inlined
     * into any class that references them, so changing one requires recompiling those classes.
     */
    public static final String ACTION_SETTING_COMMAND_RETURN = "com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN";
    public static final String ACTION_CMD_BATTERY = "com.example.bluetooth.le.ACTION_CMD_BATTERY";
    public static final String ACTION_CMD_BACKLIGHT = "com.example.bluetooth.le.ACTION_CMD_BACKLIGHT";
    public static final String ACTION_CMD_NEW_APP = "com.example.bluetooth.le.ACTION_CMD_NEW_APP";
    public static final String ACTION_NEW_APP_SUPPORT_RETURN = "com.example.bluetooth.le.ACTION_NEW_APP_SUPPORT_RETURN";
    public static final String ACTION_DEV_CAPABILITY_RETURN = "com.example.bluetooth.le.ACTION_DEV_CAPABILITY_RETURN";

    // Wifi
    public static final int NEW_SETTING_WIFI_CONNECT = 0;
    /**
     * Wifi operation codes run contiguously from 0 to 6, and each has a like-named wifi.*
     * capability key further down. NEW_SETTING_WIFI_CONNECT is 0, which is also the Java default
     * for an int that was never set.
     */
    public static final int NEW_SETTING_WIFI_ADD = 1;
    public static final int NEW_SETTING_WIFI_DELETE = 2;
    public static final int NEW_SETTING_WIFI_GET_LIST = 3;
    public static final int NEW_SETTING_WIFI_HOTSPOT = 4;
    public static final int NEW_SETTING_WIFI_VALID = 5;
    public static final int NEW_SETTING_WIFI_HOTSPOT_LIST = 6;

    // Battery
    public static final int NEW_SETTING_BATTERY_ITEM_GRID = 0;
    /**
     * Battery display modes. Their values 0 and 1 also stand for CHARGE and EMPTY in the next
     * group, so a bare 0 means nothing until the group is known.
     */
    public static final int NEW_SETTING_BATTERY_ITEM_PERCENT = 1;

    /**
     * Battery grid states: 0 is charging, 1 is empty, and GRID_n holds n + 1. For example, a
     * three-bar reading is GRID_3 = 4, and six bars is GRID_6 = 7, the highest value.
     */
    public static final int NEW_SETTING_BATTERY_GRID_CHARGE = 0;
    public static final int NEW_SETTING_BATTERY_GRID_EMPTY = 1;
    public static final int NEW_SETTING_BATTERY_GRID_GRID_1 = 2;
    public static final int NEW_SETTING_BATTERY_GRID_GRID_2 = 3;
    public static final int NEW_SETTING_BATTERY_GRID_GRID_3 = 4;
    public static final int NEW_SETTING_BATTERY_GRID_GRID_4 = 5;
    public static final int NEW_SETTING_BATTERY_GRID_GRID_5 = 6;
    public static final int NEW_SETTING_BATTERY_GRID_GRID_6 = 7;
    /**
     * Each table is an anonymous Hashtable subclass whose instance initializer runs the puts when
     * the class is initialized. The field is public and not final, so any caller can reassign it
     * or put into it, and the change is seen everywhere. Hashtable throws NullPointerException on
     * a null key or value, and get returns null for an unmapped code. For example,
     * newSettingBatteryItem.get(2) is null because only 0 and 1 are put.
     */
    public static Map<Integer, String> newSettingBatteryItem = new Hashtable<Integer, String>() {
        {
            put(NEW_SETTING_BATTERY_ITEM_GRID, "Grid");
            put(NEW_SETTING_BATTERY_ITEM_PERCENT, "%");
        }
    };
    public static Map<Integer, String> newSettingBatteryGrid = new Hashtable<Integer, String>() {
        {
            // Charge and empty get mixed English and Chinese labels. The six bar labels are
            // Chinese only, and their numeral matches the GRID_n suffix, so GRID_4, with value 5,
            // is labelled with the numeral four.
            put(NEW_SETTING_BATTERY_GRID_CHARGE, "Charge 充電中");
            put(NEW_SETTING_BATTERY_GRID_EMPTY, "Empty 沒電");
            put(NEW_SETTING_BATTERY_GRID_GRID_1, "一格");
            put(NEW_SETTING_BATTERY_GRID_GRID_2, "二格");
            put(NEW_SETTING_BATTERY_GRID_GRID_3, "三格");
            put(NEW_SETTING_BATTERY_GRID_GRID_4, "四格");
            put(NEW_SETTING_BATTERY_GRID_GRID_5, "五格");
            put(NEW_SETTING_BATTERY_GRID_GRID_6, "六格");
        }
    };

    // Backlight
    public static final int NEW_SETTING_BACKLIGHT_BL_5SEC = 0;
    /**
     * Backlight timeout codes run contiguously from 0 to 6, from the shortest timeout up to
     * never-off and then auto.
     */
    public static final int NEW_SETTING_BACKLIGHT_BL_15SEC = 1;
    public static final int NEW_SETTING_BACKLIGHT_BL_30SEC = 2;
    public static final int NEW_SETTING_BACKLIGHT_BL_1_MIN = 3;
    public static final int NEW_SETTING_BACKLIGHT_BL_2_MIN = 4;
    public static final int NEW_SETTING_BACKLIGHT_BL_NEVER = 5;
    public static final int NEW_SETTING_BACKLIGHT_BL_AUTO = 6;
    /**
     * Maps all seven backlight codes, so get returns a label for every constant above and null for
     * any value outside 0..6. For example, get(NEW_SETTING_BACKLIGHT_BL_NEVER), which is get(5),
     * returns "always on".
     */
    public static Map<Integer, String> newSettingBacklight = new Hashtable<Integer, String>() {
        {
            // Each label reads "off after" followed by the duration that the constant's name
            // encodes. A new timeout needs both a constant and a put here, or its lookup yields
            // null.
            put(NEW_SETTING_BACKLIGHT_BL_5SEC, "off after 5 sec");
            put(NEW_SETTING_BACKLIGHT_BL_15SEC, "off after 15 sec");
            put(NEW_SETTING_BACKLIGHT_BL_30SEC, "off after 30 sec");
            put(NEW_SETTING_BACKLIGHT_BL_1_MIN, "off after 1 min");
            put(NEW_SETTING_BACKLIGHT_BL_2_MIN, "off after 2 min");
            put(NEW_SETTING_BACKLIGHT_BL_NEVER, "always on");
            put(NEW_SETTING_BACKLIGHT_BL_AUTO, "auto off (sunset/sunrise)");
        }
    };

    // NewSetting Type
    public static final int NEW_SETTING_TYPE_ACK = 0;
    /**
     * Command type codes run from 0 to 5. ACK is 0, so a type that was never set reads as an
     * acknowledgement.
     */
    public static final int NEW_SETTING_TYPE_SET = 1;
    public static final int NEW_SETTING_TYPE_GET = 2;
    public static final int NEW_SETTING_TYPE_LONG_COMMAND = 3;
    public static final int NEW_SETTING_TYPE_GET_CAPABILITY = 4;
    public static final int NEW_SETTING_TYPE_RETURN_CAPABILITY = 5;
    /**
     * Covers all six command types, so every NEW_SETTING_TYPE_* value has a label and 6 or higher
     * returns null.
     */
    public static Map<Integer, String> newSettingCmdType = new Hashtable<Integer, String>() {
        {
            put(NEW_SETTING_TYPE_ACK, "Ack(Response)");
            put(NEW_SETTING_TYPE_SET, "Set");
            put(NEW_SETTING_TYPE_GET, "Get");
            put(NEW_SETTING_TYPE_LONG_COMMAND, "Long command");
            put(NEW_SETTING_TYPE_GET_CAPABILITY, "Get Capability");
            put(NEW_SETTING_TYPE_RETURN_CAPABILITY, "Return Capability");
        }
    };

    /**
     * Keys are the literal numbers 0, 10 and 11, which equal the NEW_SETTING_ACK_* constants
     * declared just below. A change to either set of values must be made in both places. Codes 1
     * through 9 are not mapped, so get(5) returns null.
     */
    public static Map<Integer, String> newSettingAckCode = new Hashtable<Integer, String>() {
        {
            put(0, "Fail");
            put(10, "Success");
            put(11, "NotSupport");
        }
    };

    /**
     * Ack codes are not contiguous: fail is 0, and success and not-supported sit at 10 and 11. An
     * int left at its Java default of 0 therefore compares equal to NEW_SETTING_ACK_FAIL.
     */
    public static final int NEW_SETTING_ACK_FAIL = 0;
    public static final int NEW_SETTING_ACK_SUCCESS = 10;
    public static final int NEW_SETTING_ACK_NOT_SUPPORT = 11;

    /**
     * Capability keys are compared as exact strings, so case and punctuation must be kept exactly.
     * The styles vary: dots ("grid.page"), underscores ("plan_trip"), camelCase ("user.langId")
     * and run-together words ("serveree"). "user.langid" would not match
     * DEVICE_CAPABILITY_USER_LANG_ID.
     */
    public static final String DEVICE_CAPABILITY_GRID_PAGE = "grid.page";
    public static final String DEVICE_CAPABILITY_GRID_SETTING = "grid.setting";
    public static final String DEVICE_CAPABILITY_SOUND = "sound";
    public static final String DEVICE_CAPABILITY_KEYTONE = "keytone";
    public static final String DEVICE_CAPABILITY_BACKLIGHT = "backlight";
    public static final String DEVICE_CAPABILITY_BATTERY = "battery";
    public static final String DEVICE_CAPABILITY_WIFI_CONNECT = "wifi.connect";
    public static final String DEVICE_CAPABILITY_WIFI_ADD = "wifi.add";
    public static final String DEVICE_CAPABILITY_WIFI_DELETE = "wifi.delete";
    public static final String DEVICE_CAPABILITY_WIFI_HOTSPOT = "wifi.hotspot";
    public static final String DEVICE_CAPABILITY_WIFI_LIST = "wifi.list";
    public static final String DEVICE_CAPABILITY_WIFI_VALID = "wifi.valid";
    public static final String DEVICE_CAPABILITY_WIFI_HOTSPOT_LIST = "wifi.hotspot.list";
    /**
     * The user.* keys list height, weight, bday, gender, lang, name and langId in the same order
     * as the USER_PF_* indexes 0 to 6 further down.
     */
    public static final String DEVICE_CAPABILITY_USER_HEIGHT = "user.height";
    public static final String DEVICE_CAPABILITY_USER_WEIGHT = "user.weight";
    public static final String DEVICE_CAPABILITY_USER_BDAY = "user.bday";
    public static final String DEVICE_CAPABILITY_USER_GENDER = "user.gender";
    public static final String DEVICE_CAPABILITY_USER_LANG = "user.lang";
    public static final String DEVICE_CAPABILITY_USER_NAME = "user.name";
    public static final String DEVICE_CAPABILITY_USER_LANG_ID = "user.langId";
    /**
     * The bike keys include "bike.crank.length", which has no get. or set. command key in the
     * block below, unlike bike.weight and bike.wheel.
     */
    public static final String DEVICE_CAPABILITY_BIKE = "bike";
    public static final String DEVICE_CAPABILITY_BIKE_WEIGHT = "bike.weight";
    public static final String DEVICE_CAPABILITY_BIKE_WHEEL = "bike.wheel";
    public static final String DEVICE_CAPABILITY_BIKE_CRANK_LENGTH = "bike.crank.length";
    public static final String DEVICE_CAPABILITY_BIKE_TRIP = "bike.trip";
    public static final String DEVICE_CAPABILITY_BIKE_ODO = "bike.odo";
    public static final String DEVICE_CAPABILITY_BIKE_ACTIVE = "bike.active";
    public static final String DEVICE_CAPABILITY_BIKE_ALT_GAIN = "bike.altgain";
    public static final String DEVICE_CAPABILITY_BIKE_ALT_LOSS = "bike.altloss";
    public static final String DEVICE_CAPABILITY_GPS = "gps";
    public static final String DEVICE_CAPABILITY_LOG_STATE = "log.state";
    public static final String DEVICE_CAPABILITY_BIKE_NAME = "bike.name";
    /**
     * The sensor.* keys from scan through getValid have names that line up with the SENSOR_CMD_*
     * codes declared further down. For example, "sensor.setWheel" and SENSOR_CMD_SET_WHEEL_SIZE
     * both name a wheel-size set.
     */
    public static final String DEVICE_CAPABILITY_SENSOR_LIST = "sensor.list";
    public static final String DEVICE_CAPABILITY_SENSOR_STATUS = "sensor.status";
    public static final String DEVICE_CAPABILITY_SENSOR_SCAN = "sensor.scan";
    public static final String DEVICE_CAPABILITY_SENSOR_CONNECT = "sensor.connect";
    public static final String DEVICE_CAPABILITY_SENSOR_REMOVE = "sensor.remove";
    public static final String DEVICE_CAPABILITY_SENSOR_SET_ANT_ADDR = "sensor.setAntAddr";
    public static final String DEVICE_CAPABILITY_SENSOR_SET_WHEEL = "sensor.setWheel";
    public static final String DEVICE_CAPABILITY_SENSOR_GET_WHEEL = "sensor.getWheel";
    public static final String DEVICE_CAPABILITY_SENSOR_PAIR_LIST = "sensor.pairList";
    public static final String DEVICE_CAPABILITY_SENSOR_SCAN_LIST = "sensor.scanList";
    public static final String DEVICE_CAPABILITY_SENSOR_SET_STATE= "sensor.setState";
    public static final String DEVICE_CAPABILITY_SENSOR_GET_VALID= "sensor.getValid";
    public static final String DEVICE_CAPABILITY_SENSOR_NAME= "sensor.name";
    public static final String DEVICE_CAPABILITY_SERVER_EE= "serveree";
    public static final String DEVICE_CAPABILITY_ZONE_MHR= "zone.mhr";
    public static final String DEVICE_CAPABILITY_ZONE_LTHR= "zone.lthr";
    public static final String DEVICE_CAPABILITY_ZONE_MAP= "zone.map";
    public static final String DEVICE_CAPABILITY_ZONE_FTP= "zone.ftp";
    public static final String DEVICE_CAPABILITY_NEW_APP= "new.app";
    public static final String DEVICE_CAPABILITY_DEV_INFORM= "dev.inform";
    public static final String DEVICE_CAPABILITY_AUTO_PAUSE= "auto.pause";
    public static final String DEVICE_CAPABILITY_AUTO_LAP= "auto.lap";
    public static final String DEVICE_CAPABILITY_PLAN_TRIP= "plan_trip";
    public static final String DEVICE_CAPABILITY_NOTIFICATION= "notification";
    public static final String DEVICE_CAPABILITY_DEV_NOTIFY= "dev.notify";
    public static final String DEVICE_CAPABILITY_PHONE_NAME= "phone.name";
    public static final String DEVICE_CAPABILITY_UNIT= "unit";
    public static final String DEVICE_CAPABILITY_BIKE_SPD_SOURCE= "bike.spdSource";
    public static final String DEVICE_CAPABILITY_LAT_LON= "latLon";
    public static final String DEVICE_CAPABILITY_SPEECH_TO_TEXT= "speechToText";
    public static final String DEVICE_CAPABILITY_ABORT= "abort";
    public static final String DEVICE_CAPABILITY_CURRENT_TIME= "currenttime";
    public static final String DEVICE_CAPABILITY_BT_NOTIFY_DEV= "btnotifydev";
    public static final String DEVICE_CAPABILITY_UPDATE_PACKAGE_INFO= "updatepackage_info";
    public static final String DEVICE_CAPABILITY_BT_HANDSHAKE_PAYLOAD= "handshake_payload";
    public static final String DEVICE_CAPABILITY_PLAN_TRIP_NAME= "plantrip.name";
    public static final String DEVICE_CAPABILITY_BIKE_RIDE_TIME= "bike.ridetime";
    public static final String DEVICE_CAPABILITY_APP_FUN_SUPPORT= "app.fun.support";
    /**
     * The key string here is "liveTracking.switch", and that value, not the constant's name, is
     * what any comparison uses.
     */
    public static final String DEVICE_CAPABILITY_LIVE_TRACKING_SWITCH_INTERVAL= "liveTracking.switch";
    public static final String DEVICE_CAPABILITY_LIVE_TRACKING_INFO= "liveTracking.info";
    /**
     * The four devUpdate.* keys cover image and plan-trip data, each over two transports. In the
     * command block below they appear only as capability keys; the one update command is
     * "set.device.update", built from "device.update".
     */
    public static final String DEVICE_CAPABILITY_DEV_UPDATE_IMG_BLE= "devUpdate.img_ble";
    public static final String DEVICE_CAPABILITY_DEV_UPDATE_PLAN_TRIP_BLE= "devUpdate.plantrip_ble";
    public static final String DEVICE_CAPABILITY_DEV_UPDATE_IMG_WIFI= "devUpdate.img_wifi";
    public static final String DEVICE_CAPABILITY_DEV_UPDATE_PLAN_TRIP_WIFI= "devUpdate.plantrip_wifi";
    public static final String DEVICE_CAPABILITY_DEV_VOICE_LANG= "dev.voiceLang";
    public static final String DEVICE_CAPABILITY_DEVICE_UPDATE= "device.update";
    public static final String DEVICE_CAPABILITY_VOICE_RESULT = "voice_result";
    public static final String DEVICE_CAPABILITY_WORKOUT_ENDING_NOTIFY = "workout.send_end";
    public static final String DEVICE_CAPABILITY_SURPRISE_ME_SELECT_ID = "surpriseMe.selectId";
    public static final String DEVICE_CAPABILITY_SURPRISE_ME_DISTANCE = "surpriseMe.distance";
    /**
     * Holds the same string, "hw_lap_button", as SUPPORT_HW_LAP_BUTTON. Putting both into one set
     * or using both as map keys would collapse them into a single entry.
     */
    public static final String DEVICE_CAPABILITY_HW_LAP_BUTTON = "hw_lap_button";
    public static final String DEVICE_CAPABILITY_GRID_ONE_PAGE = "grid.one.page";
    public static final String DEVICE_CAPABILITY_PROFILE_TIME = "profile_time";
    public static final String DEVICE_CAPABILITY_FUNC_VERSION = "func_ver";
    public static final String DEVICE_CAPABILITY_GROUP_RIDE_BASE= "groupRide.base";
    public static final String DEVICE_CAPABILITY_GROUP_RIDE_INFO= "groupRide.info";
    public static final String DEVICE_CAPABILITY_GROUP_RIDE_MSG_ID= "groupRide.msgId";

    // 以下是設定 command的 key
    public static final String DEVICE_CMD_GET_GRID_PAGE = "get.grid.page";
    /**
     * Each command key here is "get." or "set." followed by a capability key declared above. For
     * example, "set.user.langId" is "set." plus DEVICE_CAPABILITY_USER_LANG_ID. Not every
     * capability has both forms: user.lang has only a get and wifi.connect has only a set. Code
     * that builds keys by concatenating a prefix could therefore produce a string with no matching
     * constant.
     */
    public static final String DEVICE_CMD_SET_GRID_PAGE = "set.grid.page";
    public static final String DEVICE_CMD_GET_GRID_SETTING = "get.grid.setting";
    public static final String DEVICE_CMD_SET_GRID_SETTING = "set.grid.setting";
    public static final String DEVICE_CMD_GET_SOUND = "get.sound";
    public static final String DEVICE_CMD_SET_SOUND = "set.sound";
    public static final String DEVICE_CMD_GET_KEYTONE = "get.keytone";
    public static final String DEVICE_CMD_SET_KEYTONE = "set.keytone";
    public static final String DEVICE_CMD_GET_BACKLIGHT = "get.backlight";
    public static final String DEVICE_CMD_SET_BACKLIGHT = "set.backlight";
    public static final String DEVICE_CMD_GET_BATTERY = "get.battery";
    public static final String DEVICE_CMD_GET_WIFI_VALID = "get.wifi.valid";
    public static final String DEVICE_CMD_GET_WIFI_HOTSPOT = "get.wifi.hotspot";
    public static final String DEVICE_CMD_SET_WIFI_CONNECT = "set.wifi.connect";
    public static final String DEVICE_CMD_SET_WIFI_ADD = "set.wifi.add";
    public static final String DEVICE_CMD_SET_WIFI_DELETE = "set.wifi.delete";
    public static final String DEVICE_CMD_GET_WIFI_HOTSPOT_LIST = "get.wifi.hotspot.list";
    public static final String DEVICE_CMD_GET_USER_HEIGHT = "get.user.height";
    public static final String DEVICE_CMD_GET_USER_WEIGHT = "get.user.weight";
    public static final String DEVICE_CMD_GET_USER_BDAY = "get.user.bday";
    public static final String DEVICE_CMD_GET_USER_GENDER = "get.user.gender";
    public static final String DEVICE_CMD_GET_USER_LANG = "get.user.lang";
    public static final String DEVICE_CMD_GET_USER_LANG_ID = "get.user.langId";
    public static final String DEVICE_CMD_GET_USER_NAME = "get.user.name";
    public static final String DEVICE_CMD_SET_USER_HEIGHT = "set.user.height";
    public static final String DEVICE_CMD_SET_USER_WEIGHT = "set.user.weight";
    public static final String DEVICE_CMD_SET_USER_BDAY = "set.user.bday";
    public static final String DEVICE_CMD_SET_USER_GENDER = "set.user.gender";
    public static final String DEVICE_CMD_SET_USER_NAME = "set.user.name";
    public static final String DEVICE_CMD_SET_USER_LANG_ID = "set.user.langId";
    public static final String DEVICE_CMD_GET_WIFI_LIST = "get.wifi.list";

    /**
     * Bike and related keys follow the same prefix rule. Most come in get/set pairs, but
     * "get.log.state", "get.serveree" and "get.abort" have no set form here.
     */
    public static final String DEVICE_CMD_GET_BIKE_WEIGHT = "get.bike.weight";
    public static final String DEVICE_CMD_SET_BIKE_WEIGHT = "set.bike.weight";
    public static final String DEVICE_CMD_GET_BIKE_WHEEL = "get.bike.wheel";
    public static final String DEVICE_CMD_SET_BIKE_WHEEL = "set.bike.wheel";
    public static final String DEVICE_CMD_GET_BIKE_ODO = "get.bike.odo";
    public static final String DEVICE_CMD_SET_BIKE_ODO = "set.bike.odo";
    public static final String DEVICE_CMD_GET_BIKE_TRIP = "get.bike.trip";
    public static final String DEVICE_CMD_SET_BIKE_TRIP = "set.bike.trip";
    public static final String DEVICE_CMD_GET_BIKE_ACTIVE = "get.bike.active";
    public static final String DEVICE_CMD_SET_BIKE_ACTIVE = "set.bike.active";
    public static final String DEVICE_CMD_GET_BIKE_ALT_GAIN = "get.bike.altgain";
    public static final String DEVICE_CMD_SET_BIKE_ALT_GAIN = "set.bike.altgain";
    public static final String DEVICE_CMD_GET_BIKE_ALT_LOSS = "get.bike.altloss";
    public static final String DEVICE_CMD_SET_BIKE_ALT_LOSS = "set.bike.altloss";
    public static final String DEVICE_CMD_GET_BIKE_SPD_SOURCE = "get.bike.spdSource";
    public static final String DEVICE_CMD_SET_BIKE_SPD_SOURCE = "set.bike.spdSource";
    public static final String DEVICE_CMD_GET_LOG_STATE = "get.log.state";
    public static final String DEVICE_CMD_SET_GPS = "set.gps";
    public static final String DEVICE_CMD_GET_GPS = "get.gps";
    public static final String DEVICE_CMD_GET_BIKE_NAME = "get.bike.name";
    public static final String DEVICE_CMD_SET_BIKE_NAME = "set.bike.name";
    public static final String DEVICE_CMD_GET_SENSOR_LIST = "get.sensor.list";
    public static final String DEVICE_CMD_GET_SENSOR_STATUS = "get.sensor.status";
    public static final String DEVICE_CMD_SET_SENSOR_STATUS = "set.sensor.status";
    public static final String DEVICE_CMD_GET_SERVER_EE = "get.serveree";
    public static final String DEVICE_CMD_GET_ZONE_MHR = "get.zone.mhr";
    public static final String DEVICE_CMD_SET_ZONE_MHR = "set.zone.mhr";
    public static final String DEVICE_CMD_GET_ZONE_LTHR = "get.zone.lthr";
    public static final String DEVICE_CMD_SET_ZONE_LTHR = "set.zone.lthr";
    public static final String DEVICE_CMD_GET_ZONE_MAP = "get.zone.map";
    public static final String DEVICE_CMD_SET_ZONE_MAP = "set.zone.map";
    public static final String DEVICE_CMD_GET_ZONE_FTP = "get.zone.ftp";
    public static final String DEVICE_CMD_SET_ZONE_FTP = "set.zone.ftp";
    public static final String DEVICE_CMD_SET_NEW_APP= "set.new.app";
    public static final String DEVICE_CMD_GET_DEV_INFORM= "get.dev.inform";
    public static final String DEVICE_CMD_SET_DEV_NOTIFY= "set.dev.notify";
    public static final String DEVICE_CMD_SET_DEV_VOICE_LANG= "set.dev.voiceLang";
    public static final String DEVICE_CMD_GET_AUTO_LAP= "get.auto.lap";
    public static final String DEVICE_CMD_SET_AUTO_LAP= "set.auto.lap";
    public static final String DEVICE_CMD_GET_AUTO_PAUSE= "get.auto.pause";
    public static final String DEVICE_CMD_SET_AUTO_PAUSE= "set.auto.pause";
    public static final String DEVICE_CMD_SET_PLAN_TRIP= "set.plan_trip";
    public static final String DEVICE_CMD_SET_NOTIFICATION= "set.notification";
    public static final String DEVICE_CMD_SET_PHONE_NAME= "set.phone.name";
    public static final String DEVICE_CMD_SET_UNIT= "set.unit";
    public static final String DEVICE_CMD_GET_UNIT= "get.unit";
    public static final String DEVICE_CMD_SET_LAT_LON= "set.latLon";
    public static final String DEVICE_CMD_SET_SPEECH_TO_TEXT= "set.speechToText";
    public static final String DEVICE_CMD_GET_ABORT= "get.abort";
    public static final String DEVICE_CMD_SET_CURRENT_TIME= "set.currenttime";
    public static final String DEVICE_CMD_SET_BT_NOTIFY_DEV= "set.btnotifydev";
    public static final String DEVICE_CMD_SET_UPDATE_PACKAGE_INFO= "set.updatepackage_info";
    public static final String DEVICE_CMD_GET_BT_HANDSHAKE_PAYLOAD= "get.handshake_payload";
    public static final String DEVICE_CMD_SET_PLAN_TRIP_NAME= "set.plantrip.name";
    public static final String DEVICE_CMD_GET_BIKE_RIDE_TIME= "get.bike.ridetime";
    public static final String DEVICE_CMD_SET_BIKE_RIDE_TIME= "set.bike.ridetime";

    /**
     * The sensor name pair sits outside the other sensor keys; it is still "get."/"set." plus
     * "sensor.name".
     */
    public static final String DEVICE_CMD_GET_SENSOR_NAME= "get.sensor.name";
    public static final String DEVICE_CMD_SET_SENSOR_NAME= "set.sensor.name";

    /**
     * Function version has both forms, while the keys that follow it, up to the group ride block,
     * are mostly set-only, except "get.hw_lap_button" and "get.profile_time".
     */
    public static final String DEVICE_CMD_SET_FUNC_VERSION= "set.func_ver";
    public static final String DEVICE_CMD_GET_FUNC_VERSION= "get.func_ver";
    public static final String DEVICE_CMD_SET_APP_FUN_SUPPORT= "set.app.fun.support";
    public static final String DEVICE_CMD_SET_LIVE_TRACKING_SWITCH_INTERVAL= "set.liveTracking.switch";
    public static final String DEVICE_CMD_SET_LIVE_TRACKING_INFO= "set.liveTracking.info";
    public static final String DEVICE_CMD_SET_DEVICE_UPDATE= "set.device.update";
    public static final String DEVICE_CMD_SET_VOICE_RESULT = "set.voice_result";
    public static final String DEVICE_CMD_SET_WORKOUT_ENDING_NOTIFY = "set.workout.send_end";
    public static final String DEVICE_CMD_SET_SURPRISE_ME_SELECT_ID = "set.surpriseMe.selectId";
    public static final String DEVICE_CMD_SET_SURPRISE_ME_DISTANCE = "set.surpriseMe.distance";
    public static final String DEVICE_CMD_SET_HW_LAP_BUTTON = "set.hw_lap_button";
    public static final String DEVICE_CMD_GET_HW_LAP_BUTTON = "get.hw_lap_button";
    public static final String DEVICE_CMD_SET_GRID_ONE_PAGE = "set.grid.one.page";
    public static final String DEVICE_CMD_GET_PROFILE_TIME = "get.profile_time";
    public static final String DEVICE_CMD_SET_GROUP_RIDE_BASE= "set.groupRide.base";
    public static final String DEVICE_CMD_GET_GROUP_RIDE_BASE= "get.groupRide.base";
    public static final String DEVICE_CMD_SET_GROUP_RIDE_INFO= "set.groupRide.info";
    public static final String DEVICE_CMD_SET_GROUP_RIDE_MSG_ID= "set.groupRide.msgId";


    /**
     * Integer command codes, continued in the block after the SUPPORT_* strings. All codes in both
     * blocks are distinct, so they can share one switch statement. A new code must avoid every
     * value already used. They are not declared in numeric order: for example, CMD_KEYTONE 0x19
     * comes before CMD_SOUND 0x1A. CMD_SET_GRID_PAGE (0x26) is a separate code from CMD_GRID_PAGE
     * (0x15).
     */
    public static final int CMD_GRID_PAGE = 0x15;
    public static final int CMD_GRID_SETTING = 0x16;
    public static final int CMD_SOUND = 0x1A;
    public static final int CMD_KEYTONE = 0x19;
    public static final int CMD_BACKLIGHT = 0x14;
    public static final int CMD_BATTERY = 0x18;
    public static final int CMD_WIFI = 0x17;
    public static final int CMD_APP_FUN_SUPPORT = 0x47;
    /**
     * Support flags are lowercase, underscore-separated strings, all distinct from each other.
     * SUPPORT_HW_LAP_BUTTON equals DEVICE_CAPABILITY_HW_LAP_BUTTON, so the two cannot be told
     * apart by value.
     */
    public static final String SUPPORT_GET_PROFILE_TIME = "get_profile_time";
    public static final String SUPPORT_APP_CON_SET_TIME = "app_con_set_time";
    public static final String SUPPORT_GET_GPS_FROM_APP = "get_gps_from_app";
    public static final String SUPPORT_LOG_COMPRESS = "log_compress";
    public static final String SUPPORT_NATIVE_APP = "native_app";
    public static final String SUPPORT_NOTIFICATION = "android_notification";
    public static final String SUPPORT_LIVE_TRACKING = "live_tracking";
    public static final String SUPPORT_PLANTRIP_JUNCTION = "plantrip_junction";
    public static final String SUPPORT_MAP_ON_DEMAND = "map_on_demand";
    public static final String SUPPORT_ELOCK_STATE = "elock_state";
    public static final String SUPPORT_SURPRISE_ME = "surprise_me";
    public static final String SUPPORT_HW_LAP_BUTTON = "hw_lap_button";
    public static final String SUPPORT_GROUP_RIDE = "group_ride";

    /**
     * Continues the command codes begun above. Together the two blocks fill 0x14 to 0x3C without a
     * gap, and the remaining values lie higher, up to 0x54 for CMD_HW_BUTTON_CONFIG.
     */
    public static final int CMD_USER = 0x1E;
    public static final int CMD_MAP = 0x20;
    public static final int CMD_BIKE = 0x1F;
    public static final int CMD_UNIT = 0x1D;
    public static final int CMD_AUTO_PAUSE = 0x1B;
    public static final int CMD_AUTO_LAP = 0x1C;
    public static final int CMD_FTP = 0x21;
    public static final int CMD_MHR = 0x22;
    public static final int CMD_LTHR = 0x23;
    public static final int CMD_IMG_UPDATE = 0x24;
    public static final int CMD_SERVEREE = 0x25;
    public static final int CMD_BIKE_TRIP = 0x2A;
    public static final int CMD_LOG_STATE = 0x29;
    public static final int CMD_GPS = 0x28;
    public static final int CMD_DEV_NOTIFY = 0x27;
    public static final int CMD_SENSOR_LIST = 0x2B;
    public static final int CMD_SENSOR_STATUS = 0x2C;
    public static final int CMD_NEW_APP = 0x2F;
    public static final int CMD_SENSOR_NAME = 0x2E;
    public static final int CMD_BIKE_ODO = 0x2D;
    public static final int CMD_PLAN_TRIP = 0x3C;
    public static final int CMD_DEV_INFORM = 0x3F;
    public static final int CMD_WAKEUP_PHONE = 0x3E;
    public static final int CMD_ANDROID_NOTIFICATION = 0x43;
    public static final int CMD_PHONE_NAME = 0x39;
    public static final int CMD_LATLON = 0x3A;
    public static final int CMD_SPEECH_TO_TEXT = 0x3B;
    public static final int CMD_BT_ABORT = 0x36;
    public static final int CMD_CURRENTTIME = 0x32;
    public static final int CMD_BT_NOTIFY_DEV = 0x33;
    public static final int CMD_BT_UPDATEPACKAGE_INFO = 0x35;
    public static final int CMD_BT_HANDSHAKE_PAYLOAD = 0x34;
    public static final int CMD_WEATHER = 0x37;
    public static final int CMD_PLANTRIP_NAME = 0x31;
    public static final int CMD_BIKE_RIDEINFO = 0x30;
    public static final int CMD_SURPRISE_ME_DISTANCE = 0x44;
    public static final int CMD_SURPRISE_ME_SELECT_ID = 0x45;
    public static final int CMD_VOICE_RESULT = 0x40;
    public static final int CMD_DEV_VOICE_LANG = 0x41;
    public static final int CMD_WORKOUT_ENDING_NOTIFY = 0x46;
    /**
     * CMD_PROFILE_TIME 0x53 and CMD_HW_BUTTON_CONFIG 0x54 are the two largest codes; both still
     * fit in a single byte.
     */
    public static final int CMD_PROFILE_TIME = 0x53;
    public static final int CMD_HW_BUTTON_CONFIG = 0x54;
    public static final int CMD_SENSOR_ALERT = 0x38;
    public static final int CMD_LIVE_TRACKING_SWITCH_INTERVAL = 0x48;
    public static final int CMD_FUNC_VERSION = 0x4D;
    public static final int CMD_LIVE_TRACKING_INFO = 0x49;
    public static final int CMD_GROUP_RIDE_BASE = 0x4A;
    public static final int CMD_GROUP_RIDE_INFO = 0x4B;
    public static final int CMD_GROUP_RIDE_MSG_ID = 0x4C;
    public static final int CMD_SET_GRID_PAGE = 0x26;

    // 傳感器的功能代號
    public static final int SENSOR_CMD_SCAN = 0x00;
    /**
     * Sensor operation codes run contiguously from 0x00 to 0x0A, eleven codes in all. Each lies in
     * the same numeric range as the low CMD_* values' neighbours in other groups, so a sensor
     * operation is identified only within its own context.
     */
    public static final int SENSOR_CMD_REMOVE = 0x01;
    public static final int SENSOR_CMD_CONNECT = 0x02;
    public static final int SENSOR_CMD_SET_ID_ADDRESS = 0x03;
    public static final int SENSOR_CMD_SET_WHEEL_SIZE = 0x04;
    public static final int SENSOR_CMD_SET_NAME = 0x05;
    public static final int SENSOR_CMD_DEV_PAIRED_LIST = 0x06;
    public static final int SENSOR_CMD_DEV_SCAN_LIST = 0x07;
    public static final int SENSOR_CMD_GET_WHEEL_SIZE = 0x08;
    public static final int SENSOR_CMD_SET_SENSOR_STATE = 0x09;
    public static final int SENSOR_CMD_GET_SENSOR_VALID = 0x0A;

    /**
     * Title, content and name share the same limit of 254. Code that bounds notification fields
     * should check each field against its own constant, so that one limit can later change on its
     * own.
     */
    public static final int NOTIFICATION_TITLE_MAX_LENGTH = 254;
    public static final int NOTIFICATION_CONTENT_MAX_LENGTH = 254;
    public static final int NOTIFICATION_NAME_MAX_LENGTH = 254;

    /**
     * Sensor types run from 0 to 6 and overlap the values 0 to 6 of the SENSOR_CMD_* codes. A
     * number alone cannot say whether it is a type or an operation.
     */
    public static final int SENSOR_HEART_RATE = 0x00;
    public static final int SENSOR_SPEED = 0x01;
    public static final int SENSOR_CADENCE = 0x02;
    public static final int SENSOR_COMBO = 0x03;
    public static final int SENSOR_POWER = 0x04;
    public static final int SENSOR_DI2 = 0x05;
    public static final int SENSOR_ESS = 0x06;

    /**
     * Sensor connection states run from 0 to 3. OFF is 0, so an unset int reads as off.
     */
    public static final int SC_STATE_OFF = 0;
    public static final int SC_STATE_CONNECTED = 1;
    public static final int SC_STATE_CONNECTING = 2;
    public static final int SC_STATE_STOP = 3;

    /**
     * Grid page kinds run from 0 to 4, with METER at 0 as the default.
     */
    public static final int GRID_METER = 0;
    public static final int GRID_LAP = 1;
    public static final int GRID_FOLLOW_TRACK = 2;
    public static final int GRID_ALTITUDE = 3;
    public static final int GRID_MAP = 4;

    /**
     * User profile indexes 0 to 6 follow the same order as the user.* capability keys above, with
     * LANG_ID added last at 6 rather than next to LANG.
     */
    public static final int USER_PF_HEIGHT = 0;
    public static final int USER_PF_WEIGHT = 1;
    public static final int USER_PF_BDAY = 2;
    public static final int USER_PF_GENDER = 3;
    public static final int USER_PF_LANG = 4;
    public static final int USER_PF_NAME = 5;
    public static final int USER_PF_LANG_ID = 6;

    /**
     * Zone value selector: 0 picks the base value and 1 the zone values.
     */
    public static final int NEW_SETTING_ZONE_BASE_VALUE = 0;
    public static final int NEW_SETTING_ZONE_ZONE_VALUE = 1;

    /**
     * Unit system: metric is 0, and therefore the Java default; imperial is 1.
     */
    public static final int NEW_SETTING_UNIT_METRIC = 0;
    public static final int NEW_SETTING_UNIT_IMPERIAL = 1;

    /**
     * Zone modes are not declared in numeric order: POWER_FTP is 4 and POWER_MAP is 3. UNKNOWN is
     * 0, so a mode that was never set reads as unknown rather than as any real mode.
     */
    public static final int ZONE_MODE_UNKNOWN = 0;
    public static final int ZONE_MODE_HEART_RATE_MHR = 1;
    public static final int ZONE_MODE_HEART_RATE_LTHR = 2;
    public static final int ZONE_MODE_POWER_FTP = 4;
    public static final int ZONE_MODE_POWER_MAP = 3;

    /**
     * App error codes run from 0 to 7, and 0 means success. The same 0 means DEFAULT in the
     * SURPRISE_ME_STATE_* group below, so codes from the two groups must not be mixed.
     */
    public static final int APP_ERROR_CODE_SUCCESS = 0;
    public static final int APP_ERROR_CODE_GPS_TIMEOUT = 1;
    public static final int APP_ERROR_CODE_IOS_BACKGROUND_NO_NETWORK = 2;
    public static final int APP_ERROR_CODE_VOICE_TIMEOUT = 3;
    public static final int APP_ERROR_CODE_NO_NETWORK = 4;
    public static final int APP_ERROR_CODE_PLANTRIP_TIMEOUT = 5;
    public static final int APP_ERROR_CODE_NOT_SPT_GOO_LIBRARY = 6;
    public static final int APP_ERROR_CODE_SURPRISE_ME_TIMEOUT = 7;

    /**
     * Surprise-me states run from 0 to 9. Success is 1, not 0, and the app error timeout (7) and
     * the state TIMEOUT (7) share a value but belong to different groups.
     */
    public static final int SURPRISE_ME_STATE_DEFAULT = 0;
    public static final int SURPRISE_ME_STATE_SUCCESS = 1;
    public static final int SURPRISE_ME_STATE_NOT_EXIST = 2;
    public static final int SURPRISE_ME_STATE_NO_NETWORK = 3;
    public static final int SURPRISE_ME_STATE_FAIL = 4;
    public static final int SURPRISE_ME_STATE_REC_DATA_FAIL = 5;
    public static final int SURPRISE_ME_STATE_NO_RESULT = 6;
    public static final int SURPRISE_ME_STATE_TIMEOUT = 7;
    public static final int SURPRISE_ME_STATE_NOT_SUPPORT = 8;
    public static final int SURPRISE_ME_STATE_IOS_NO_NETWORK = 9;


    /**
     * Bike profile indexes 0 to 5 put SPEED_SOURCE first, which is not the order in which the
     * bike.* capability keys are declared above. The index must be taken from these constants, not
     * from key order.
     */
    public static final int BIKE_PF_SPEED_SOURCE = 0;
    public static final int BIKE_PF_WEIGHT = 1;
    public static final int BIKE_PF_WHEEL = 2;
    public static final int BIKE_PF_ACTIVE = 3;
    public static final int BIKE_PF_CRANK = 4;
    public static final int BIKE_PF_NAME = 5;

    /**
     * Bike overview indexes 0 to 2 select ride time, altitude gain and altitude loss.
     */
    public static final int BIKE_OV_RIDE_TIME = 0;
    public static final int BIKE_OV_ALT_GAIN = 1;
    public static final int BIKE_OV_ALT_LOSS = 2;
}
