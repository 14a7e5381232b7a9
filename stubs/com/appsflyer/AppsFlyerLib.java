/*
 * Stand-in for the AppsFlyer SDK. The served build lacks calls the code makes (consent data, the
 * session-ready listener, the share/deeplink packages), and AppsFlyer's attribution service can't
 * be reached here, so this keeps the setup in memory and does locally what can be done locally:
 * events are checked and written to the log, the AppsFlyer id is made once per install, invite
 * links are built by LinkGenerator, and performOnDeepLinking resolves such a link to its parameters
 * (a test opens the app with a link through it, as the SDK does when the app is opened by one).
 */
package com.appsflyer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.share.AppsFlyerConsent;
import com.appsflyer.share.attribution.AppsFlyerRequestListener;
import com.appsflyer.share.deeplink.DeepLink;
import com.appsflyer.share.deeplink.DeepLinkListener;
import com.appsflyer.share.deeplink.DeepLinkResult;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    /** Host of the invite links this stand-in makes. */
    public static final String LINK_HOST = "onelink.standin.invalid";
    private static final String TAG = "AppsFlyerStandIn";
    private static final String PREFS = "appsflyer-data";
    private static final String KEY_UID = "AF_INSTALLATION_UID";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String customerUserId;
    private String appInviteOneLink;
    private AppsFlyerConsent consent;
    private DeepLinkListener deepLinkListener;
    private boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** conversionListener: the install-conversion listener; the code sets none. */
    public synchronized AppsFlyerLib init(String key, Object conversionListener, Context context) {
        devKey = key;
        return this;
    }

    /** Runs the listener on the main thread once init has had a dev key. */
    public void registerSessionReadyListener(Runnable listener) {
        if (listener != null && !TextUtils.isEmpty(getDevKey())) {
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }

    public synchronized void start(Context context) {
        started = !TextUtils.isEmpty(devKey);
        Log.i(TAG, "start: " + (started ? "session started" : "no dev key"));
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public synchronized String getCustomerUserId() {
        return customerUserId;
    }

    public synchronized void setConsentData(AppsFlyerConsent consentData) {
        consent = consentData;
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public synchronized void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }

    public synchronized String getAppInviteOneLink() {
        return appInviteOneLink;
    }

    /** The id of this install, made on first use and kept. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (this) {
            String uid = prefs.getString(KEY_UID, null);
            if (uid == null) {
                uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
                prefs.edit().putString(KEY_UID, uid).apply();
            }
            return uid;
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        if (TextUtils.isEmpty(getDevKey())) {
            if (listener != null) {
                listener.onError(41, "No dev key");
            }
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            if (listener != null) {
                listener.onError(40, "Event name is empty");
            }
            return;
        }
        Log.i(TAG, "event " + eventName + " " + eventValues);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Resolves the link the app was opened with (the intent's data) and tells the deep-link
     * listener: FOUND with the link's parameters as the click event when it is one of this app's
     * OneLink links, else NOT_FOUND.
     */
    public void performOnDeepLinking(Intent intent, Context context) {
        DeepLinkListener listener;
        String oneLinkId;
        synchronized (this) {
            listener = deepLinkListener;
            oneLinkId = appInviteOneLink;
        }
        if (listener == null) {
            return;
        }
        Uri link = intent != null ? intent.getData() : null;
        List<String> path = link != null ? link.getPathSegments() : null;
        if (link == null || !LINK_HOST.equals(link.getHost()) || path.isEmpty()
                || (oneLinkId != null && !oneLinkId.equals(path.get(0)))) {
            listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null, null));
            return;
        }
        try {
            JSONObject clickEvent = new JSONObject();
            for (String name : link.getQueryParameterNames()) {
                clickEvent.put(name, link.getQueryParameter(name));
            }
            clickEvent.put("is_deferred", false);
            listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(clickEvent), null));
        } catch (Exception e) {
            listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.ERROR, null, String.valueOf(e.getMessage())));
        }
    }

    private synchronized String getDevKey() {
        return devKey;
    }
}
