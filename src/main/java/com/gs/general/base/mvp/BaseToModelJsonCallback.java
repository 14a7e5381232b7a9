/*
 * Adapts JsonCallback so that every lifecycle, progress and line-switch event goes to a
 * BaseToModelCallbackWrapper. When the wrapper is null, the events are dropped, but
 * convertResponse falls back to JsonCallback's own parsing instead of returning null. Exceptions
 * raised while converting are rethrown unchanged through the same generic trick used by the
 * wrapper, so checked exceptions from the parsing chain pass through without being declared.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelJsonCallback extends JsonCallback {
    /**
     * May be null; convertResponse then uses the parent class's parsing, and every other method
     * does nothing.
     */
    private final BaseToModelCallbackWrapper wrapper;

    public BaseToModelJsonCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (wrapper != null) wrapper.onStart();
    }

    @Override
    public void onSuccess(Request request, Object result) {
        if (wrapper != null) wrapper.onSuccess(request, result);
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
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
    public void switchLines(List list, SwitchState switchState) {
        if (wrapper != null) wrapper.switchLines(list, switchState);
    }


    @Override
    public Object convertResponse(Response response) {
        try {
            // When a wrapper is present, its result replaces JsonCallback's parsing entirely, so
            // the parent's conversion is skipped.
            return wrapper != null ? wrapper.convertResponse(response) : super.convertResponse(response);
        } catch (Throwable t) {
            // Catches anything the wrapper or the parent throws while parsing and passes it to the
            // caller as the same throwable.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
