/*
 * Forwards every Callback event to a wrapped callback and drops the event when no callback is
 * wrapped. convertResponse hands parsing to the wrapped callback and returns null when there is
 * none. Any throwable from that parsing is rethrown unchanged through sneakyThrow, so checked
 * exceptions can pass through an interface method that does not declare them. The JSON and String
 * adapters in this package take an instance of this class as their target.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BaseToModelCallbackWrapper implements Callback {
    /**
     * May be null; each forwarding method checks it, so a wrapper around null accepts every call
     * and does nothing.
     */
    private final Callback realCallback;

    public BaseToModelCallbackWrapper(Callback realCallback) {
        this.realCallback = realCallback;
    }

    @Override
    public void onStart() {
        if (realCallback != null) realCallback.onStart();
    }

    @Override
    public void onSuccess(Request request, Object result) {
        if (realCallback != null) realCallback.onSuccess(request, result);
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (realCallback != null) realCallback.onSuccessAsync(request, result);
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (realCallback != null) realCallback.onError(request, e);
    }

    @Override
    public void onFinish() {
        if (realCallback != null) realCallback.onFinish();
    }

    @Override
    public void uploadProgress(int progress) {
        if (realCallback != null) realCallback.uploadProgress(progress);
    }

    @Override
    public void downloadProgress(int progress) {
        if (realCallback != null) realCallback.downloadProgress(progress);
    }

    @Override
    public void switchLines(List list, SwitchState switchState) {
        if (realCallback != null) realCallback.switchLines(list, switchState);
    }

    /**
     * 需要自己解析一次对应的类型的，然后获得正确的数据类型，才可以给onSuccess（）
     */
    @Override
    public Object convertResponse(Response response) {
        try {
            // With no wrapped callback, the converted result is null, and that null is what later
            // reaches onSuccess.
            return realCallback != null ? realCallback.convertResponse(response) : null;
        } catch (Throwable t) {
            // sneakyThrow always throws, so the throw keyword here is never reached; it only lets
            // the compiler accept the catch block without a return value.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Generics are erased at runtime, so this cast is never checked; the original throwable
        // propagates with its own type and stack trace.
        throw (T) t;
    }
}
