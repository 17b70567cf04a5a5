package com.evlavan.easyanimation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made animations. Each call returns a new Animation, so one view's animation never
 * disturbs another's.
 */
public class EasyAnimation {

    private static EasyAnimation instance;

    public static EasyAnimation getInstance() {
        if (instance == null) {
            instance = new EasyAnimation();
        }
        return instance;
    }

    /**
     * Slides the view up from one own height below its place into its place.
     */
    public Animation getBottomIn(int durationMs) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMs);
        return animation;
    }

    /**
     * Slides the view down by its own height. It stays there when done (fill after), so it does not
     * jump back before the caller removes it.
     */
    public Animation getBottomOut(int durationMs) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(durationMs);
        animation.setFillAfter(true);
        return animation;
    }
}
