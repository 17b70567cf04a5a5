// Stand-in for Firebase (com.google.firebase:firebase-common, served only by Google's Maven):
// the app's Firebase settings, read from the google-services string resources.
package com.google.firebase;

import android.content.Context;
import android.text.TextUtils;

public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;
    private final String projectId;
    private final String gcmSenderId;
    private final String storageBucket;

    private FirebaseOptions(String applicationId, String apiKey, String projectId, String gcmSenderId, String storageBucket) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.projectId = projectId;
        this.gcmSenderId = gcmSenderId;
        this.storageBucket = storageBucket;
    }

    /** Null when the resources carry no google_app_id, as in Firebase. */
    public static FirebaseOptions fromResource(Context context) {
        String appId = string(context, "google_app_id");
        if (TextUtils.isEmpty(appId)) return null;
        return new FirebaseOptions(appId, string(context, "google_api_key"), string(context, "project_id"),
                string(context, "gcm_defaultSenderId"), string(context, "google_storage_bucket"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getResources().getString(id);
    }
}
