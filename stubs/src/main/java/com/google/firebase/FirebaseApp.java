// Stand-in for Firebase (com.google.firebase:firebase-common, served only by Google's Maven):
// the default Firebase app, set up from the resources' options.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /**
     * Initializes the default app once; later calls return it. Null when the resources have no
     * Firebase options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp != null) return defaultApp;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseOptions options = FirebaseOptions.fromResource(app);
        if (options == null) return null;
        defaultApp = new FirebaseApp(app, options);
        return defaultApp;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // When the default app already exists, this stub returns it and ignores the new options,
        // whereas Firebase throws IllegalStateException for an app name that already exists.
        if (defaultApp == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultApp = new FirebaseApp(app, options);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }
}
