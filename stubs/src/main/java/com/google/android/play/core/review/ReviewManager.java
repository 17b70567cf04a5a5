// Stand-in for the Play In-App Review API (com.google.android.play:review, served only by Google's Maven):
// requests and launches the review flow.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
