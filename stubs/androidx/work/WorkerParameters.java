/*
 * Stand-in for androidx.work (work-runtime), whose served AAR reads its own generated R and so can't
 * run in this build: what the work scheduler hands a worker, here its input.
 */
package androidx.work;

public final class WorkerParameters {
    private final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
