/*
 * Stand-in for Google Play services (play-services-tasks), which is not served from Maven Central:
 * hears that a Task completed.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
