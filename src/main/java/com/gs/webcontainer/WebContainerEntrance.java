package com.gs.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Opens a page in the web container. When the container closes, the listener registered in
 * CallbackManager under {@link #CLOSE_CALLBACK_KEY} gets a Bundle with "action" (close, confirm
 * or cancel) and "data" (what the page sent with it).
 */
public final class WebContainerEntrance {

    public static final String CLOSE_CALLBACK_KEY = "callback_web_container_close";

    /** The config of the container being opened; an Intent can't carry it. */
    static WebContainerConfig sConfig = new WebContainerConfig();

    private WebContainerEntrance() {
    }

    public static void open(Context context, String url, WebContainerConfig config) {
        sConfig = config != null ? config : new WebContainerConfig();
        Intent intent = new Intent(context, WebContainerActivity.class);
        intent.putExtra(WebContainerActivity.EXTRA_URL, buildUrl(url, sConfig));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static String buildUrl(String url, WebContainerConfig config) {
        Map<String, String> params = config.extraParams();
        if (url == null || !config.autoCarryExtraParams() || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
