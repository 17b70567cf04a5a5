package com.lanbeza.active.utils;

import android.util.Log;

/**
 * Debug logging by category and the hidden debug keywords of the name field.
 * log(category, tag, msg) writes only when the category bit is in LOG_CATEGORIES; the callers use
 * bit values such as 8 (altitude calibration) and 32 (group ride).
 */
public class DebugUtil {
    public static final int NONE_DEBUG = 0;
    public static final int SHOW_DEBUG_DIALOG = 1;

    /** Typed as a user name, opens the debug screen. */
    public static final String KEYWORD_SHOW_DEBUG_DIALOG = "*#debug#*";

    /** Categories that are logged; all of them by default. */
    public static long LOG_CATEGORIES = -1L;

    public static void log(long category, String tag, String msg) {
        if ((LOG_CATEGORIES & category) != 0) {
            Log.d(tag, msg);
        }
    }

    /**
     * NONE_DEBUG for ordinary input, otherwise the debug feature the keyword asks for.
     */
    public static int isDebugFeature(String content) {
        if (content != null && content.trim().equals(KEYWORD_SHOW_DEBUG_DIALOG)) {
            return SHOW_DEBUG_DIALOG;
        }
        return NONE_DEBUG;
    }
}
