package com.evlavan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures: dp conversion and the screen width that FreeLayout sizes are scaled to.
 */
public class MonitorUtils {

    /**
     * Rounds to the nearest pixel, so 0.5 dp on a 1x screen becomes 1 px. Negative values stay
     * negative (negative margins are allowed).
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * The short side of the screen in pixels, i.e. the portrait width whatever the orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
