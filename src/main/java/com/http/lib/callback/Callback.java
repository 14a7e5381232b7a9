package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the life of one request. convertResponse and onSuccessAsync run on the worker thread;
 * every other method runs on the main thread. onFinish follows both onSuccess and onError.
 */
public interface Callback<T> {

    void onStart();

    void onSuccess(Request request, T t);

    /**
     * Called on the worker thread with the converted result, before onSuccess is posted.
     */
    void onSuccessAsync(Request request, T t);

    void onError(Request request, HttpException e);

    void onFinish();

    void uploadProgress(int progress);

    void downloadProgress(int progress);

    /**
     * A line (host) failed and the request moves on to the next one of the given list.
     */
    void switchLines(List<String> lines, SwitchState state);

    /**
     * Turns the raw response into the result handed to onSuccess.
     */
    T convertResponse(Response response) throws Throwable;
}
