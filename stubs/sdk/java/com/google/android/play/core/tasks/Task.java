// Stand-in for Play Core's Task (com.google.android.play.core.tasks.Task), which cannot be had
// here. Every task has already succeeded; listeners are called from the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /** A task that succeeded never calls a failure listener. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
