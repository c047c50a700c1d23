// Stand-in for Play Core's OnCompleteListener (com.google.android.play.core.tasks), which cannot be had here.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
