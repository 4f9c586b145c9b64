package com.google.android.gms.tasks;

/**
 * Stand-in for Google's OnCompleteListener: told when a Task has finished, whether it succeeded or
 * failed.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
