/*
 * Stand-in for androidx.work (work-runtime), whose served AAR reads its own generated R and so can't
 * run in this build: a piece of work the host app's scheduler runs, with its context and input.
 */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext.getApplicationContext();
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    /** How a run ended. */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        /** The work is done. */
        public static final class Success extends Result {
        }
    }
}
