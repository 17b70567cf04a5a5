package com.lanbeza.active.views.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.mapbox.mapboxsdk.maps.MapView;

import java.lang.reflect.Method;

/**
 * A map view that can stand as a preview. After SetActivityAndMode(activity, false) the map takes
 * no gestures of its own: a tap on it calls the activity's public onMapViewTouchCallback() (the
 * ride summary opens the full-screen map from there) once, until ResetTouchEventFlag() is called
 * when that screen returns. With mode true, or before SetActivityAndMode, it is a plain map.
 */
public class MyMapView extends MapView {
    private static final String TAG = "MyMapView";

    private Activity activity;
    /** true: a full, interactive map; false: a preview that hands taps to the activity. */
    private boolean isInteractive = true;
    /** Set once a tap has been handed over; further taps are ignored until reset. */
    private boolean isTouchEventSent = false;

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void SetActivityAndMode(Activity activity, boolean mode) {
        this.activity = activity;
        this.isInteractive = mode;
    }

    public void ResetTouchEventFlag() {
        isTouchEventSent = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (activity == null || isInteractive) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isTouchEventSent) {
            isTouchEventSent = true;
            callActivity();
        }
        return true;
    }

    private void callActivity() {
        try {
            Method callback = activity.getClass().getMethod("onMapViewTouchCallback");
            callback.invoke(activity);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, activity.getClass().getSimpleName() + " has no onMapViewTouchCallback");
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "onMapViewTouchCallback failed", e);
        }
    }
}
