package com.gs.android.base.net.model;

import android.app.Activity;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.LoadProgressDialog;
import com.gs.android.base.utils.GsDialogUtil;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import com.google.gson.Gson;
import okhttp3.Request;

/**
 * Reads the SDK's answer envelope {"code":0,"message":"","data":{...}}: code 0 hands the data,
 * bound to the given class, to onRequestSuccess (null when the answer has none); any other code
 * hands code, message and the data as a map (null when it is not an object) to onRequestFailed.
 * A request that fails on the way, or an answer that can't be read, is a failure with code -1.
 * <p>
 * With an activity given, a loading dialog shows while the request runs. keepLoading leaves an SDK
 * screen's dialog up after a success, for a login flow that goes on loading on the same screen
 * (AgreementTask.check).
 */
public class SimpleHttpCallback<T> extends StringCallback {

    /** The code of a failure on this side: no answer, or one that can't be read. */
    public static final int CODE_LOCAL_FAILURE = -1;

    private final Class<T> dataClass;
    private final Activity activity;
    private final boolean keepLoading;
    private LoadProgressDialog loadingDialog;

    public SimpleHttpCallback(Class<T> dataClass) {
        this(dataClass, null, false);
    }

    public SimpleHttpCallback(Class<T> dataClass, Activity activity) {
        this(dataClass, activity, false);
    }

    public SimpleHttpCallback(Class<T> dataClass, Activity activity, boolean keepLoading) {
        this.dataClass = dataClass;
        this.activity = activity;
        this.keepLoading = keepLoading;
    }

    public void onRequestSuccess(T data) {
    }

    public void onRequestFailed(int code, String message, Map<String, Object> data) {
    }

    @Override
    public void onStart() {
        showLoading();
    }

    @Override
    public void onSuccess(Request request, String body) {
        int code;
        String message;
        Object data;
        try {
            JSONObject envelope = new JSONObject(body);
            Object rawCode = envelope.get("code");
            code = rawCode instanceof Number ? ((Number) rawCode).intValue() : Integer.parseInt(String.valueOf(rawCode).trim());
            message = envelope.optString("message");
            data = envelope.isNull("data") ? null : envelope.get("data");
        } catch (JSONException | NumberFormatException | NullPointerException e) {
            hideLoading(false);
            onRequestFailed(CODE_LOCAL_FAILURE, HttpException.handleException(e).getMessage(), null);
            return;
        }
        if (code != 0) {
            hideLoading(false);
            onRequestFailed(code, message, data instanceof JSONObject ? toMap((JSONObject) data) : null);
            return;
        }
        T result;
        try {
            String json = data instanceof String ? JSONObject.quote((String) data) : String.valueOf(data);
            result = data == null ? null : new Gson().fromJson(json, dataClass);
        } catch (RuntimeException e) {
            hideLoading(false);
            onRequestFailed(CODE_LOCAL_FAILURE, HttpException.handleException(e).getMessage(), null);
            return;
        }
        hideLoading(true);
        onRequestSuccess(result);
    }

    @Override
    public void onError(Request request, HttpException e) {
        hideLoading(false);
        onRequestFailed(CODE_LOCAL_FAILURE, e == null ? null : e.getMessage(), null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(JSONObject object) {
        return new Gson().fromJson(object.toString(), Map.class);
    }

    /**
     * An SDK screen shows its own loading dialog, which the next step of a flow can go on using;
     * any other activity gets one of this callback's.
     */
    private void showLoading() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = GsDialogUtil.getInstance().getProgress(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading(boolean succeeded) {
        if (activity instanceof BaseActivity) {
            if (!(succeeded && keepLoading)) {
                ((BaseActivity) activity).hideLoadingDialog();
            }
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing() || activity.isDestroyed()) {
            return;
        }
        loadingDialog.dismiss();
    }
}
