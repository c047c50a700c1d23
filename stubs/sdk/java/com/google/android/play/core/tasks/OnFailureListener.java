// Stand-in for Play Core's OnFailureListener (com.google.android.play.core.tasks), which cannot be had here.
package com.google.android.play.core.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
