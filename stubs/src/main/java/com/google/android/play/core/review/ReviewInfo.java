// Stand-in for the Play In-App Review API (com.google.android.play:review, served only by Google's Maven):
// the token of one review flow.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
    ReviewInfo() {
    }
}
