package com.http.lib.model;

import com.http.lib.exception.HttpException;

/**
 * One switch from a failed line (host) to the next, as reported to Callback.switchLines.
 */
public class SwitchState {

    private final String failedLine;
    private final String nextLine;
    private final int switchTimes;
    private final HttpException reason;

    public SwitchState(String failedLine, String nextLine, int switchTimes, HttpException reason) {
        this.failedLine = failedLine;
        this.nextLine = nextLine;
        this.switchTimes = switchTimes;
        this.reason = reason;
    }

    public String getFailedLine() {
        return failedLine;
    }

    public String getNextLine() {
        return nextLine;
    }

    /**
     * How many switches this request has made, this one included.
     */
    public int getSwitchTimes() {
        return switchTimes;
    }

    public HttpException getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "SwitchState{" + failedLine + " -> " + nextLine + ", times=" + switchTimes
                + ", reason=" + (reason == null ? null : reason.getErrorCode()) + "}";
    }
}
