/*
 * Feeds synthetic touch sequences to a bare View given to GestureUtils.dragBottomLayout and
 * records each Boolean it reports, checking the direction and that a tiny move reports nothing.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A drag on the bottom panel tells up from down; a tap tells nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureUtilsTest {

    private static void drag(View v, float fromY, float toY) {
        // The three events share down time t and run 20 ms apart; x stays at 5 so only y changes,
        // with the move halfway.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, toY, 0));
    }

    @Test
    public void dragDirectionIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View panel = new View(activity);
        List<Boolean> moves = new ArrayList<>();
        GestureUtils.dragBottomLayout(activity, panel, moves::add);

        // Upward, 500 to 200, reports TRUE; downward reports FALSE.
        drag(panel, 500, 200);
        drag(panel, 200, 500);
        // A 2 px move reports nothing, which is why exactly two entries are expected.
        drag(panel, 300, 302);

        assertEquals(2, moves.size());
        assertEquals(Boolean.TRUE, moves.get(0));
        assertEquals(Boolean.FALSE, moves.get(1));
    }
}
