/*
 * Observes the whole-process lifecycle, registered in App.onCreate through ProcessLifecycleOwner.
 * It keeps App.isAppActive in step: true from onStart and false from onStop. The other callbacks
 * only log the current flag.
 */
package com.lanbeza.active.base;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppLifecycleObserver implements DefaultLifecycleObserver {
    final static String TAG = AppLifecycleObserver.class.getSimpleName();

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);

        Log.d(TAG, "onCreate: App.isAppActive -> " + App.isAppActive);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // The process reaches onStart when its first activity starts, so from here the app counts
        // as in the foreground.
        App.isAppActive = true;

        Log.d(TAG, "onStart: App.isAppActive -> " + App.isAppActive);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);

        Log.d(TAG, "onResume: App.isAppActive -> " + App.isAppActive);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);

        Log.d(TAG, "onPause: App.isAppActive -> " + App.isAppActive);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        // ProcessLifecycleOwner sends onStop shortly after the last activity stops, so the flag
        // turns false once the app is in the background.
        App.isAppActive = false;

        Log.d(TAG, "onStop: App.isAppActive -> " + App.isAppActive);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);

        Log.d(TAG, "onDestroy: App.isAppActive -> " + App.isAppActive);
    }
}
