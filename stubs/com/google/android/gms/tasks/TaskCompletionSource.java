/*
 * Stand-in for Google Play services (play-services-tasks), which is not served from Maven Central:
 * makes a Task and completes it with a result or a failure; the task's listeners are called on the
 * main thread, those added before the outcome once it is set.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            synchronized (TaskCompletionSource.this) {
                if (!complete) {
                    listeners.add(listener);
                    return this;
                }
            }
            mainThread.post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            synchronized (TaskCompletionSource.this) {
                if (!complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                if (exception != null) {
                    // Google's Task throws its RuntimeExecutionException here.
                    throw new RuntimeException(exception);
                }
                return result;
            }
        }
    };

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult value, Exception failure) {
        List<OnCompleteListener<TResult>> waiting;
        synchronized (this) {
            complete = true;
            result = value;
            exception = failure;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : waiting) {
            mainThread.post(() -> listener.onComplete(task));
        }
    }
}
