package com.gs.webcontainer.bridgehandler;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;

/**
 * native_scheme: hands {"scheme": ...} to the native listener registered in CallbackManager under
 * hashKey, as a Bundle with "scheme".
 */
public class NativeSchemeBridgeHandler extends BaseBridgeHandler {

    private final String hashKey;

    public NativeSchemeBridgeHandler(String hashKey) {
        this.hashKey = hashKey;
    }

    @Override
    public void handle(String data, Responder responder) {
        String scheme = params(data).optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            responder.respond(failure(-1, "scheme is empty"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("scheme", scheme);
        CallbackManager.getInstance().getCallback().callback(hashKey, bundle);
        responder.respond(success(null));
    }
}
