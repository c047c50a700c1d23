// Stand-in for Play Core's ReviewInfo (com.google.android.play.core.review), which cannot be had
// here: an opaque token passed from requestReviewFlow to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
