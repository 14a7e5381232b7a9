/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served (Maven Central has only 4.2.6,
 * without initialize, registerAsyncEventListener, login and LoginConfig), and whose service answers
 * only its maker's servers. It keeps the session in memory: initialize succeeds for a domain and an
 * app id that are set, login and show need a successful initialize, and each user's unread agent
 * replies (added by receiveAgentReply) are read when the conversation is shown. Events reach the
 * listeners on the main thread.
 */
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.LoginConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class AIHelpSupport {

    private static final Map<EventType, AsyncEventListener> LISTENERS = new EnumMap<>(EventType.class);
    private static final Map<String, Integer> UNREAD = new HashMap<>();
    private static boolean initialized;
    private static PublishCountryOrRegion region;
    private static String pushToken;
    private static LoginConfig user;
    private static ApiConfig shown;

    private AIHelpSupport() {
    }

    public static synchronized void additionalSupportFor(PublishCountryOrRegion countryOrRegion) {
        region = countryOrRegion;
    }

    public static synchronized void registerAsyncEventListener(EventType type, AsyncEventListener listener) {
        LISTENERS.put(type, listener);
    }

    public static synchronized void initialize(Context context, String domain, String appId) {
        initialized = context != null && !TextUtils.isEmpty(domain) && domain.contains(".") && !TextUtils.isEmpty(appId);
        report(EventType.INITIALIZATION, "{\"isSuccess\":" + initialized + ",\"message\":\""
                + (initialized ? "" : "invalid domain or app id") + "\"}");
    }

    public static synchronized void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = platform == null ? null : token;
    }

    public static synchronized void login(LoginConfig config) {
        if (initialized && config != null && !TextUtils.isEmpty(config.getUserId())) {
            user = config;
        }
    }

    public static synchronized void resetUserInfo() {
        user = null;
    }

    /** Opens the conversation of the logged-in user (or the FAQ when nobody is): its replies are read. */
    public static synchronized void show(ApiConfig config) {
        if (!initialized || config == null) {
            return;
        }
        shown = config;
        if (user != null) {
            UNREAD.remove(user.getUserId());
        }
    }

    /** Reports the logged-in user's unread replies through MESSAGE_ARRIVAL. */
    public static synchronized void fetchUnreadMessageCount() {
        if (!initialized || user == null) {
            return;
        }
        Integer count = UNREAD.get(user.getUserId());
        report(EventType.MESSAGE_ARRIVAL, "{\"msgCount\":" + (count == null ? 0 : count) + "}");
    }

    /** An agent answers the user: one more unread message (the service's side of the conversation). */
    public static synchronized void receiveAgentReply(String userId) {
        Integer count = UNREAD.get(userId);
        UNREAD.put(userId, count == null ? 1 : count + 1);
    }

    public static synchronized LoginConfig getLoggedInUser() {
        return user;
    }

    public static synchronized ApiConfig getShownConfig() {
        return shown;
    }

    public static synchronized String getPushToken() {
        return pushToken;
    }

    public static synchronized PublishCountryOrRegion getRegion() {
        return region;
    }

    private static void report(EventType type, final String json) {
        final AsyncEventListener listener = LISTENERS.get(type);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAsyncEventReceived(json, null));
        }
    }
}
