package com.lanbeza.active.ui;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Opens a screen the way Android starts it, for tests of the screens. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /**
     * Creates, starts and resumes the activity. BaseActivity's crash handler ends the process on an
     * exception in any thread, which would stop the whole test run: the test reports it instead.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        reportCrashes();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        reportCrashes();
        return activity;
    }

    /**
     * Replaces the crash handler a screen of this or an earlier test left behind (it would end the
     * run when a thread of an earlier test fails): the exception is printed instead.
     */
    public static void reportCrashes() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName());
            e.printStackTrace();
        });
    }
}
