// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, served only by Google's
// Maven): it checks event names as Analytics does and keeps the events logged in this process
// (written to logcat) instead of uploading them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    private static FirebaseAnalytics instance;

    /** One logged event: its name and parameters. */
    static final class Event {
        final String name;
        final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Events with an invalid or reserved name are dropped, as Analytics does. */
    public void logEvent(String name, Bundle params) {
        if (name == null || !NAME.matcher(name).matches() || reserved(name)) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (events) {
            events.add(new Event(name, copy));
        }
        Log.i(TAG, "Logging event: " + name + ", params: " + copy);
    }

    private static boolean reserved(String name) {
        for (String p : RESERVED_PREFIXES) {
            if (name.startsWith(p)) return true;
        }
        return false;
    }
}
