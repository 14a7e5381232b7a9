package com.gs.android.base.common;

import android.os.Bundle;

import com.global.sdk.AppHarness;

/**
 * For the service tests: records what a GSGameSdkCallbackListener gets, as "success", "failed:code"
 * or "error:code", with the bundle or the error.
 */
public final class GSResult implements GSGameSdkCallbackListener {
    public volatile String outcome;
    public Bundle bundle;
    public GSGameSdkError error;

    @Override
    public void onSuccess(Bundle result) {
        bundle = result;
        outcome = "success";
    }

    @Override
    public void onFailed(GSGameSdkError e) {
        error = e;
        outcome = "failed:" + e.getCode();
    }

    @Override
    public void onError(GSGameSdkError e) {
        error = e;
        outcome = "error:" + e.getCode();
    }

    /** Waits for the answer and returns its outcome. */
    public String await(AppHarness h) {
        h.await("the listener's result", () -> outcome != null);
        return outcome;
    }
}
