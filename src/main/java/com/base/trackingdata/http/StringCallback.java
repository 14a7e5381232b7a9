package com.base.trackingdata.http;

/**
 * Outcome of a report request. Called on the worker thread that sent it.
 */
public interface StringCallback {

    /**
     * @param s the server's answer
     */
    void onSuccess(String s);

    void onError(Exception e);
}
