/*
 * Uncaught-exception handler bound to one activity. It reports the throwable to Crashlytics,
 * starts SplashActivity in a fresh task, then ends the process.
 */
package com.lanbeza.active.base;

import android.app.Activity;
import android.content.Intent;

import com.lanbeza.active.ui.account.SplashActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ActivityExceptionHandler implements Thread.UncaughtExceptionHandler {

    protected final String TAG = ActivityExceptionHandler.class.getSimpleName();

    Activity activity;

    public ActivityExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Exceptions thrown while reporting or restarting are swallowed, so the handler does not
        // rethrow them.
        try {

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(throwable);

            Intent intent = new Intent(activity, SplashActivity.class);
            // These flags clear the existing task and back stack, so the splash screen starts as
            // the only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The restart is requested before the exit below, because nothing after the exit runs.
            activity.startActivity(intent);

            System.exit(1); // Kill this process.
        } catch (Exception ignore) {
        }
    }
}
