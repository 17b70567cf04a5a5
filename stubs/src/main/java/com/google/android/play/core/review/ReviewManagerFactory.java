// Stand-in for the Play In-App Review API (com.google.android.play:review, served only by Google's Maven):
// gives a review manager that behaves as the API's FakeReviewManager: requesting a flow succeeds,
// launching it completes without showing any dialog (the API never tells whether one was shown).
// Each flow can be launched once.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new LocalReviewManager();
    }

    private static final class LocalInfo extends ReviewInfo {
        boolean used;
    }

    private static final class LocalReviewManager implements ReviewManager {
        @Override
        public Task<ReviewInfo> requestReviewFlow() {
            return Tasks.<ReviewInfo>forResult(new LocalInfo());
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
            if (!(reviewInfo instanceof LocalInfo) || ((LocalInfo) reviewInfo).used) {
                return Tasks.forException(new IllegalArgumentException("ReviewInfo was already used or is not valid"));
            }
            ((LocalInfo) reviewInfo).used = true;
            Log.i("ReviewManager", "In-app review flow launched from " + activity.getClass().getSimpleName());
            return Tasks.forResult(null);
        }
    }
}
