/*
 * Stand-in for androidx.work (work-runtime), whose served AAR reads its own generated R and so can't
 * run in this build: work done synchronously by doWork.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}
