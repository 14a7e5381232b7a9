/*
 * Stand-in for the AppsFlyer SDK, whose link service can't be reached here: builds the invite link
 * itself, a OneLink address on AppsFlyerLib.LINK_HOST with the parameters in its query (the link
 * AppsFlyerLib.performOnDeepLinking resolves), and answers on the main thread.
 */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkGenerator {

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String oneLinkId;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId, String referrerCustomerId) {
        this.oneLinkId = oneLinkId;
        parameters.put("pid", "af_app_invites");
        if (!TextUtils.isEmpty(referrerCustomerId)) {
            parameters.put("af_referrer_customer_id", referrerCustomerId);
        }
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void generateLink(Context context, final ResponseListener listener) {
        final String link;
        final String error;
        if (TextUtils.isEmpty(oneLinkId)) {
            link = null;
            error = "OneLink id is not set";
        } else {
            Uri.Builder builder = new Uri.Builder().scheme("https").authority(AppsFlyerLib.LINK_HOST)
                    .appendPath(oneLinkId);
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            link = builder.build().toString();
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (link != null) {
                listener.onResponse(link);
            } else {
                listener.onResponseError(error);
            }
        });
    }
}
