/*
 * Integer error codes: 701 to 706 cover route-plan decoding, plan file save and read, JSON parsing
 * and semaphore timeouts, and negative codes cover API timeout and no network.
 */
package com.lanbeza.active.utils;

public class BrytonErrorCodeUtil {
    static public int PLANTRIP_DECODE_FAILED = 701;
    static public int PLANTRIP_DECODE_NOT_FIT_FORMAT = 702;
    static public int PLANTRIP_SAVE_FILE_FAILED = 703;
    static public int PLANTRIP_READ_FILE_FAILED = 704;
    static public int JSON_PARSE_ERROR = 705;
    static public int SEMAPHORE_TIMEOUT = 706;

    static public int API_TIMEOUT = -1001;
    static public int NO_NETWORK = -1009;
}
