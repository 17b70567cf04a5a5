package com.lanbeza.active.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a shape through its outline.
 */
public class ShapeUtils {

    /**
     * Clips the view to the oval that fits its bounds (a round headshot for a square view).
     */
    public static void getOval(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setOval(0, 0, v.getWidth(), v.getHeight());
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Clips the view to its bounds with corners of the given radius in pixels.
     */
    public static void getRoundedCorner(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
