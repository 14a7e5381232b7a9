/*
 * Stand-in for Google Play services (play-services-tasks), which is not served from Maven Central:
 * the outcome of an asynchronous Google call, already finished.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** The result, or the failure of the call when it is of type exceptionType. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
