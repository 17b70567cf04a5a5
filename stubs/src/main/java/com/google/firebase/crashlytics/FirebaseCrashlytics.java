// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, served only by
// Google's Maven): it keeps custom keys, breadcrumb logs and recorded non-fatal reports in this
// process (written to logcat); sendUnsentReports marks the pending reports as sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    /** One recorded report: the throwable with the keys and logs current when it was recorded. */
    public static final class Report {
        public final Throwable throwable;
        public final Map<String, String> keys;
        public final List<String> logs;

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
    private boolean collectionEnabled = true;
    private String userId;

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

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, Long.toString(value));
    }

    public void setCustomKey(String key, float value) {
        setCustomKey(key, Float.toString(value));
    }

    public void setCustomKey(String key, double value) {
        setCustomKey(key, Double.toString(value));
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
        if (!collectionEnabled) return;
        sent.addAll(unsent);
        unsent.clear();
    }

    public synchronized void deleteUnsentReports() {
        unsent.clear();
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    /** Stand-in accessor: the custom keys set now. */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }

    /** Stand-in accessor: the breadcrumb logs, oldest first. */
    public synchronized List<String> getLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }

    /** Stand-in accessor: reports recorded and not yet sent. */
    public synchronized List<Report> getUnsentReports() {
        return Collections.unmodifiableList(new ArrayList<>(unsent));
    }

    /** Stand-in accessor: reports sent with sendUnsentReports. */
    public synchronized List<Report> getSentReports() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }
}
