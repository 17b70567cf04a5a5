/*
 * Sends taps to a `MyMapView` that is bound to a screen in preview or full mode. It counts how
 * often the screen's `onMapViewTouchCallback` runs and how many clicks reach the map's own click
 * listener. In preview the first tap is latched until `ResetTouchEventFlag` is called.
 */
package com.lanbeza.active.views.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A preview map hands one tap to its screen; a full map keeps its own gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyMapViewTest {

    /** A screen with the callback the ride summary and group ride preview have. */
    public static class PreviewActivity extends Activity {
        /**
         * How many times the map view has called back into this screen.
         */
        int opened;

        public void onMapViewTouchCallback() {
            opened++;
        }
    }

    private PreviewActivity activity;
    private MyMapView mapView;
    private final List<LatLng> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        mapView = new MyMapView(activity);
        // The map view's lifecycle must start with `onCreate` before `getMapAsync` can deliver a
        // map.
        mapView.onCreate(null);
        // Records each point the map itself reports as clicked.
        mapView.getMapAsync(map -> map.addOnMapClickListener(point -> clicks.add(point) != clicks.isEmpty()));
        // Runs the queued main-thread work so the map callback, and with it the click listener, is
        // in place before any test taps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        // A down and an up at the same point 50 ms apart make one tap.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void previewOpensTheScreenOnceUntilReset() {
        mapView.SetActivityAndMode(activity, false);

        tap();
        tap();
        // Two taps open the screen only once, because the first sets a flag that blocks the
        // second.
        assertEquals(1, activity.opened);
        assertEquals("the preview map takes no clicks itself", 0, clicks.size());

        // Clearing the flag lets the next tap open the screen again.
        mapView.ResetTouchEventFlag();
        tap();
        assertEquals(2, activity.opened);
    }

    @Test
    public void fullMapKeepsItsClicks() {
        mapView.SetActivityAndMode(activity, true);

        tap();
        assertEquals(0, activity.opened);
        assertEquals(1, clicks.size());
        assertNotNull(clicks.get(0));
    }

    @Test
    public void screenWithoutCallbackIsLeftAlone() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // This activity has no `onMapViewTouchCallback`; the test expects a tap on it not to reach
        // the map's click listener.
        mapView.SetActivityAndMode(plain, false);

        tap();
        assertEquals(0, clicks.size());
    }
}
