package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands on the response body as text. Every event is a no-op here, so a caller overrides only
 * what it needs, or passes a plain instance when it wants no result.
 */
public class StringCallback implements Callback<String> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Request request, String s) {
    }

    @Override
    public void onSuccessAsync(Request request, String s) {
    }

    @Override
    public void onError(Request request, HttpException e) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(int progress) {
    }

    @Override
    public void downloadProgress(int progress) {
    }

    @Override
    public void switchLines(List<String> lines, SwitchState state) {
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
