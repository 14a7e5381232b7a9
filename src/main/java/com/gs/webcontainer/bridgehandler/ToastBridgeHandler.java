package com.gs.webcontainer.bridgehandler;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;

/**
 * toast: shows {"message": text} (or the plain text sent) as a toast.
 */
public class ToastBridgeHandler extends BaseBridgeHandler {

    @Override
    public void handle(String data, Responder responder) {
        String message = params(data).optString("message", data);
        if (TextUtils.isEmpty(message)) {
            responder.respond(failure(-1, "empty message"));
            return;
        }
        ToastUtils.showToast(message);
        responder.respond(success(null));
    }
}
