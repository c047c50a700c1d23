// Stand-in for Play Core's ReviewManagerFactory (com.google.android.play.core.review), which
// cannot be had here.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
