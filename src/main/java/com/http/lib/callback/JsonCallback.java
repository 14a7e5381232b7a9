package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the JSON body into the type argument a subclass gives (new JsonCallback&lt;Foo&gt;() {}).
 * Without one, the body becomes plain maps, lists, strings, numbers and booleans.
 */
public class JsonCallback<T> implements Callback<T> {

    private final Type type;

    public JsonCallback() {
        Type superType = getClass().getGenericSuperclass();
        type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Request request, T t) {
    }

    @Override
    public void onSuccessAsync(Request request, T t) {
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
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : new Gson().<T>fromJson(body.string(), type);
    }
}
