package com.gs.webcontainer.bridgehandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.application.CommonActivityUtils;

/**
 * common_redirect: opens {"url": ...} in the app that handles it (a browser for web links).
 */
public class CommonRedirectHandler extends BaseBridgeHandler {

    @Override
    public void handle(String data, Responder responder) {
        String url = params(data).optString("url");
        Activity activity = CommonActivityUtils.getCurrentActivity();
        Context context = activity != null ? activity : CommonActivityUtils.getApplication();
        if (TextUtils.isEmpty(url) || context == null) {
            responder.respond(failure(-1, "url is empty"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            responder.respond(success(null));
        } catch (RuntimeException e) {
            responder.respond(failure(-1, "no app opens " + url));
        }
    }
}
