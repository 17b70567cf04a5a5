/*
 * Holds the shared constants and switches for a Bluetooth LE link: the GATT service and
 * characteristic UUIDs, payload and download sizes, command IDs, status and action codes,
 * file-type codes, broadcast action names and extra keys, and a table of status messages. The
 * class has no methods, so it imposes no call order. Its static initializers run once, when the
 * class is first used, and that is when the UUIDs are parsed and the device-name set is built. The
 * non-final static booleans are global mutable state that any part of the program can read or
 * change.
 */
package com.lanbeza.active.bleplugin;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SampleGattAttributes {
    /**
     * These three flags are compile-time constants, so the Java compiler copies their values into
     * any class that reads them. Changing one means recompiling those classes, not just this one.
     */
    public static final boolean openDataFormatDetail = false;
    public static final boolean openNormalLog = true;
    public static final boolean openDataLogDetail = true;
    /**
     * Unlike the final flags above, the switches from here down can be changed at runtime. Every
     * reader sees the current value, but there is no synchronization, so a change made on one
     * thread has no guaranteed ordering with respect to readers on other threads.
     */
    public static boolean isPostDataPhase2 = false;   // if == false, use POST_DATA phase 1 format
    public static boolean isGetFileRangePhase2 = true;   // if == false, use GET_FILE_RANGE phase 1 format
    public static boolean isNewBroadcastFormat = true;
    public static boolean openNewSettingChannelLog = true;
    public static boolean settingLogFromDevice = true;
    public static boolean commandQueueUtilLog = false;

    /**
     * The old and new payload sizes are both kept because older devices use the smaller value.
     */
    public static final int OLD_DEVICE_PAYLOAD_SIZE = 18;
    public static final int NEW_DEVICE_PAYLOAD_SIZE = 148;
    /**
     * Resolves to 148, since it simply aliases the new-device size.
     */
    public static final int PAYLOAD_SIZE = NEW_DEVICE_PAYLOAD_SIZE;
    public static final int NUM_OF_PACKAGE_GRID_SETTING = 10;
    public static final int DOWNLOAD_SIZE = 6922;
    public static final int OLD_DEVICE_DOWNLOAD_SIZE = 982;
    public static final int NUM_OF_PACKAGE_GET_LOG_FILE = 5;

    /**
     * These service UUID strings are not final, but the UUID fields below are parsed from them
     * once, during class initialization. Reassigning a string later leaves the matching UUID
     * unchanged.
     */
    public static String SERVICE_COMMAND_AND_DATA = "454D7788-A122-058D-9B42-9D0F3772AF82";
    public static String SERVICE_NOTIFY = "454D7766-A122-058D-9B42-9D0F3772AF82";
    public static String SERVICE_SETTING = "50b85566-c2de-a994-094d-340090726877";

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text, and doing so here would
     * make class initialization fail. Any edit to the strings above must stay in the standard
     * 8-4-4-4-12 hex form.
     */
    public static final UUID COMMAND_AND_DATA_SERVICE_UUID = UUID.fromString(SERVICE_COMMAND_AND_DATA);
    public static final UUID NOTIFY_SERVICE_UUID = UUID.fromString(SERVICE_NOTIFY);
    public static final UUID SETTING_SERVICE_UUID = UUID.fromString(SERVICE_SETTING);

    public static String CHAR_COMMAND_CHANNEL = "454D2288-A122-058D-9B42-9D0F3772AF82";
    public static String CHAR_DATA_CHANNEL = "454D1188-A122-058D-9B42-9D0F3772AF82";
    public static String CHAR_NOTIFY_CHANNEL = "454D3388-A122-058D-9B42-9D0F3772AF82";
    public static String CHAR_SETTING_CHANNEL = "50B81188-C2DE-A994-094D-340090726877";

    /**
     * Parsed from the characteristic strings above at class initialization, so the same rules
     * apply: the strings must be valid UUID text, and reassigning them later has no effect on
     * these fields.
     */
    public static final UUID COMMAND_CHANNEL_UUID = UUID.fromString(CHAR_COMMAND_CHANNEL);
    public static final UUID DATA_CHANNEL_UUID = UUID.fromString(CHAR_DATA_CHANNEL);
    public static final UUID NOTIFY_CHANNEL_UUID = UUID.fromString(CHAR_NOTIFY_CHANNEL);
    public static final UUID SETTING_CHANNEL_UUID = UUID.fromString(CHAR_SETTING_CHANNEL);

    /**
     * The final modifier fixes only the reference. The set itself is an ordinary HashSet, so code
     * elsewhere can still add or remove names. Lookups match the whole string exactly and are
     * case-sensitive.
     */
    public static final Set<String> DEVICE_WITH_OLD_BT_CHANNEL;
    static {
        // Uses an anonymous HashSet subclass whose instance initializer fills in the names. The
        // result therefore has its own class type, but it still behaves as a normal set.
        DEVICE_WITH_OLD_BT_CHANNEL = new HashSet<String>() {
            {
                add("Rider_530");
                add("Rider15");
                add("Rider_330");
                add("Rider_310");
                add("Rider405");
            }
        };
    }

    /**
     * These action strings are compile-time constants and are inlined into other classes. The
     * sender and the receiver must be compiled against the same value, or they will no longer
     * match.
     */
    public static final String ACTION_NOTIFY_SETTING = "com.example.bluetooth.le.ACTION_NOTIFY_SETTING";
    public static final String ACTION_NEW_SETTING_BT_TX_RX = "com.example.bluetooth.le.ACTION_NEW_SETTING_BT_TX_RX";
    public static final String ACTION_ANDROID_NOTIFY = "com.example.bluetooth.le.ACTION_ANDROID_NOTIFY";
    public static final String ACTION_TIMEOUT_ERROR = "com.example.bluetooth.le.ACTION_TIMEOUT_ERROR";
    public static final String ACTION_EMPTY_DATA = "com.example.bluetooth.le.ACTION_EMPTY_DATA";
    public static final String ACTION_CRC_ERROR = "com.example.bluetooth.le.ACTION_CRC_ERROR";

    public static final String ACTION_SEND_USER_ADDRESS = "com.example.bluetooth.le.ACTION_SEND_USER_ADDRESS";
    public static final String ACTION_POST_DATA = "com.example.bluetooth.le.ACTION_POST_DATA";
    public static final String ACTION_REQUEST_DATA = "com.example.bluetooth.le.ACTION_REQUEST_DATA";
    public static final String ACTION_GET_FILE = "com.example.bluetooth.le.ACTION_GET_FILE";
    public static final String ACTION_GET_FILE_RANGE = "com.example.bluetooth.le.ACTION_GET_FILE_RANGE";
    public static final String ACTION_GET_FILE_RANGE_PART_TWO = "com.example.bluetooth.le.ACTION_GET_FILE_RANGE_PART_TWO";

    public static final String ACTION_READ_DEVICE_INFO = "com.example.bluetooth.le.ACTION_READ_DEVICE_INFO";
    public static final String ACTION_GET_FILE_LIST = "com.example.bluetooth.le.ACTION_GET_FILE_LIST";
    public static final String ACTION_RUN_RESULT = "com.example.bluetooth.le.ACTION_RUN_RESULT";

    /**
     * These three constants use a different prefix from the other actions, so any filter that
     * matches on prefix must handle both.
     */
    public static final String ACTION_LOG_SETTING_CMD = "com.lanbeza.active.ACTION_LOG_SETTING_CMD";
    public static final String LOG_SETTING_CMD_TYPE = "com.lanbeza.active.LOG_SETTING_CMD_TYPE";
    public static final String LOG_SETTING_CMD_ID = "com.lanbeza.active.LOG_SETTING_CMD_ID";

    /**
     * These names are keys for extras attached to the broadcasts above.
     */
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    public static final String EXTRA_DATA_CMD_ID = "com.example.bluetooth.le.EXTRA_DATA_CMD_ID";
    public static final String EXTRA_DATA_MAC_ADDRESS = "com.example.bluetooth.le.EXTRA_DATA_MAC_ADDRESS";
    /**
     * These four keys carry the file ID, file type, offset and chunk size of a file-range request.
     */
    public static final String GET_FILE_RANGE_PARA_FILE_ID = "com.example.bluetooth.le.GET_FILE_RANGE_PARA_FILE_ID";
    public static final String GET_FILE_RANGE_PARA_FILE_TYPE = "com.example.bluetooth.le.GET_FILE_RANGE_PARA_FILE_TYPE";
    public static final String GET_FILE_RANGE_PARA_OFFSET = "com.example.bluetooth.le.GET_FILE_RANGE_PARA_OFFSET";
    public static final String GET_FILE_RANGE_PARA_CHUNK_SIZE = "com.example.bluetooth.le.GET_FILE_RANGE_PARA_CHUNK_SIZE";

    /**
     * 0x2902 is the standard Bluetooth Client Characteristic Configuration descriptor. Writing to
     * it turns notifications or indications on or off for a characteristic.
     */
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION_UUID = UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG);

    /**
     * The command IDs are not contiguous. For example, READ_GRID is 15 although it appears between
     * 9 and 11, and 10, 13 and 14 are not defined here. Never derive a command ID from its
     * position in this list.
     */
    public static final int CMD_READ_DEVICE_INFO = 6;
    public static final int CMD_GET_DEVICE_STATUS = 7;
    public static final int CMD_SEND_USER_ADDRESS = 8;
    public static final int CMD_UPDATE_IMAGE = 9;
    public static final int CMD_READ_GRID = 15;
    public static final int CMD_GET_FILE_LIST = 11;
    public static final int CMD_GET_LOG_FILE = 12;
    public static final int CMD_SEND_FILE_TO_DEVICE = 16;
    public static final int CMD_GET_FILE_RANGE = 17;

    /**
     * The values run 0, 1, 2 with no gaps.
     */
    public static final int REQUEST_FILE_TYPE_READ_SYSTEM_INI = 0;  // order is IMPORTANT
    public static final int REQUEST_FILE_TYPE_MY_FAVORITE = 1;  // order is IMPORTANT
    public static final int REQUEST_FILE_TYPE_GROUP_TRACK_MSG = 2;  // order is IMPORTANT

    /**
     * Codes 0 to 6 match the keys of statusCodeMsg one for one. A new status code needs an entry
     * there as well, or its lookup will return null.
     */
    public static final int STATUS_UNKNOWN_ERROR = 0; // include CODE type error, CANNOT process this code
    public static final int STATUS_BUSY = 1;
    public static final int STATUS_OK = 2;
    public static final int STATUS_FACTORY_STATUS = 3;
    public static final int STATUS_ADDRESS_ERROR = 4;
    public static final int STATUS_NEED_SYNC_TIME = 5;
    public static final int STATUS_NO_NEED_SYNC = 6;
    /**
     * These four values, 0 to 3, classify a message as a command, a response, an action or
     * reserved.
     */
    public static final int TYPE_CODE_COMMAND = 0;
    public static final int TYPE_CODE_RESPONSE = 1;
    public static final int TYPE_CODE_ACTION = 2;
    public static final int TYPE_CODE_RESERVE = 3;

    public static final String ACTION_ACTION_CODE_ERROR = "com.example.bluetooth.le.ACTION_ACTION_CODE_ERROR";
    public static final String ACTION_STATUS_CODE_ERROR = "com.example.bluetooth.le.ACTION_STATUS_CODE_ERROR";
    /**
     * These action codes also start at 0. They share numbers with the status codes above, so a
     * code means nothing without knowing which set it comes from.
     */
    public static final int ACTION_CODE_UNKNOWN_ERROR = 0; // include CODE type error, CANNOT process this code
    public static final int ACTION_CODE_CRC_ERROR = 1;
    public static final int ACTION_CODE_PACKAGE_LOSE = 2;
    public static final int ACTION_CODE_SUCCESSFUL = 3;
    public static final int ACTION_CODE_ABORT = 4;
    public static final int ACTION_CODE_SET_NUM_OF_PACKAGE = 5;
    public static final int ACTION_CODE_CONTINUE = 6;
    /**
     * The send-file types form one contiguous range, from 0 up to 23 with the group-ride and later
     * entries below.
     */
    public static final int SEND_FILE_TYPE_SYSTEM_INI = 0;
    public static final int SEND_FILE_TYPE_ALTITUDE = 1;
    public static final int SEND_FILE_TYPE_SERVER_EE = 2;
    public static final int SEND_FILE_TYPE_FW_OS = 3;
    public static final int SEND_FILE_TYPE_FW_BOOT_LOADER = 4;
    public static final int SEND_FILE_TYPE_FW_DEVICE_LANG = 5;
    public static final int SEND_FILE_TYPE_FW_BLUETOOTH = 6;
    public static final int SEND_FILE_TYPE_FW_NOTIFICATION_LANG = 7;
    public static final int SEND_FILE_TYPE_FW_TIME_ZONE = 8;
    public static final int SEND_FILE_TYPE_WORKOUT = 9;
    public static final int SEND_FILE_TYPE_PLAN_TRIP_WIFI = 10;
    public static final int SEND_FILE_TYPE_PLAN_TRIP = 11;
    public static final int SEND_FILE_TYPE_POI_LIST = 12;
    public static final int SEND_FILE_TYPE_OLD_DEV_IMG_DOWNLOAD = 13;
    public static final int SEND_FILE_TYPE_MY_FAVORITE = 14;
    public static final int SEND_FILE_TYPE_WORKOUT_JSON = 15;
    public static final int SEND_FILE_TYPE_SURPRISE_ME = 16;

    /**
     * This block continues the same numbering without a gap, starting at 17.
     */
    public static final int SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MEMBER_LIST = 17;
    public static final int SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MEMBER_UPDATE = 18;
    public static final int SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_DATA = 19;
    public static final int SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_CAN = 20;
    public static final int SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_INACTIVE_MEMBER_LIST = 21;
    public static final int SEND_FILE_TYPE_MAP_TILE = 22;
    public static final int SEND_FILE_TYPE_PLAN_TRIP_TRACK_DAT = 23;

    /**
     * 39600 lies well within the positive int range.
     */
    public static final int CMD_17_CHUNK_SIZE = 39600;      // Java has no unsigned number, must not exceed 0x7fffffff

    /**
     * Aliases the chunk size of command 17, so changing that value also changes the default
     * receive size.
     */
    public static final int DEFAULT_CHUNK_SIZE_RX = CMD_17_CHUNK_SIZE;

    /**
     * Each action below is paired with an EXTRA key that holds its value.
     */
    public static final String ACTION_GET_FILE_RANGE_DATA_SIZE = "com.example.bluetooth.le.ACTION_GET_FILE_RANGE_DATA_SIZE";

    public static final String ACTION_GET_FILE_RANGE_DATA_SIZE_EXTRA = "com.example.bluetooth.le.ACTION_GET_FILE_RANGE_DATA_SIZE_EXTRA";

    public static final String ACTION_GET_FILE_RANGE_START_TIME = "com.example.bluetooth.le.ACTION_GET_FILE_RANGE_START_TIME";
    public static final String ACTION_GET_FILE_RANGE_START_TIME_EXTRA = "com.example.bluetooth.le.ACTION_GET_FILE_RANGE_START_TIME_EXTRA";

    /**
     * These are fixed file names, so each new save under the same name reuses the same file.
     */
    public static final String saveGetLogFileName = "saveGetLogFile.fit";
    public static final String saveGetFileRangeName = "saveGetFileRange.fit";

    /**
     * Hashtable rejects null keys and null values, and its methods are synchronized. Calling get
     * with an unknown code returns null rather than a fallback message. The field is not final, so
     * the whole map can be replaced.
     */
    public static Map<Integer, String> statusCodeMsg = new Hashtable<Integer, String>() {
        {
            // The int literals are autoboxed to Integer keys, so a lookup must also pass a boxed
            // int such as statusCodeMsg.get(2), which returns "OK". A Long or a String key would
            // return null.
            put(0, "Unknown error");
            put(1, "Busy");
            put(2, "OK");
            put(3, "Factory status");
            put(4, "Address error");
            put(5, "Need sync time");
            put(6, "No need sync");
        }
    };
}
