/*
 * Adapts StringCallback so that its String-typed events go to a BaseToModelCallbackWrapper, which
 * takes an Object result. When the wrapper is null, the events are dropped, and convertResponse
 * falls back to StringCallback's own conversion. The wrapper's converted result is cast to String,
 * and any throwable during conversion is rethrown unchanged.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelStringCallback extends StringCallback {
    /**
     * May be null; conversion then uses the parent's conversion, and every event method does
     * nothing.
     */
    private final BaseToModelCallbackWrapper wrapper;

    public BaseToModelStringCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (wrapper != null) wrapper.onStart();
    }

    @Override
    public void onSuccess(Request request, String result) {
        // The String result is passed on as a plain Object, since the wrapper's onSuccess takes
        // Object.
        if (wrapper != null) wrapper.onSuccess(request, result);
    }

    @Override
    public void onSuccessAsync(Request request, String result) {
        if (wrapper != null) wrapper.onSuccessAsync(request, result);
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (wrapper != null) wrapper.onError(request, e);
    }

    @Override
    public void onFinish() {
        if (wrapper != null) wrapper.onFinish();
    }

    @Override
    public void uploadProgress(int progress) {
        if (wrapper != null) wrapper.uploadProgress(progress);
    }

    @Override
    public void downloadProgress(int progress) {
        if (wrapper != null) wrapper.downloadProgress(progress);
    }

    @Override
    public void switchLines(List<String> list, SwitchState switchState) {
        if (wrapper != null) wrapper.switchLines(list, switchState);
    }


    @Override
    public String convertResponse(Response response) {
        try {
            // The wrapped callback must return a String or null; any other type makes the cast
            // throw ClassCastException, which the catch below rethrows.
            return wrapper != null ? (String) wrapper.convertResponse(response) : super.convertResponse(response);
        } catch (Throwable t) {
            // Rethrows the original throwable through sneakyThrow, so checked exceptions pass
            // through without being declared.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
