/*
 * Stand-in for Google Play services (play-services-tasks), which is not served from Maven Central:
 * the outcome of an asynchronous Google call. As with Google's, a TaskCompletionSource completes
 * it, listeners hear of the outcome on the main thread, and the result can't be read before then.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** The listener is called on the main thread once the task completes (at once if it has). */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /**
     * The result, or the failure of the call when it is of type exceptionType; throws
     * IllegalStateException while the task is not complete.
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
