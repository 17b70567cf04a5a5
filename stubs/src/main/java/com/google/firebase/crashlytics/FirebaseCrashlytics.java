// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, served only by
// Google's Maven): it keeps custom keys, breadcrumb logs and recorded non-fatal reports in this
// process (written to logcat); sendUnsentReports marks the pending reports as sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    /** One recorded report: the throwable with the keys and logs current when it was recorded. */
    static final class Report {
        final Throwable throwable;
        final Map<String, String> keys;
        final List<String> logs;

        Report(Throwable throwable, Map<String, String> keys, List<String> logs) {
            this.throwable = throwable;
            this.keys = keys;
            this.logs = logs;
        }
    }

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private final List<Report> unsent = new ArrayList<>();
    private final List<Report> sent = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    /** Needs the default FirebaseApp, as Crashlytics does. */
    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.d(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        unsent.add(new Report(throwable, new LinkedHashMap<>(customKeys), new ArrayList<>(logs)));
        Log.w(TAG, "Recorded non-fatal: " + throwable);
    }

    public synchronized void sendUnsentReports() {
        sent.addAll(unsent);
        unsent.clear();
    }
}
