package com.gs.android.base.events;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries messages between the game and the open web container: the game listens to what the page
 * sends and sends text to the page. One listener per event: registering again replaces it, and an
 * event nobody listens to is dropped. Listeners run on the main thread.
 */
public final class GsLogicEventHelper {

    /** A message from the web container's page to the game. */
    public static final String EVENT_FROM_WEB_CONTAINER = "event_from_web_container";
    /** A message from the game to the web container's page. */
    public static final String EVENT_TO_WEB_CONTAINER = "event_to_web_container";

    private static final Map<String, EventListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GsLogicEventHelper() {
    }

    public static void listenFromWebContainer(EventListener listener) {
        register(EVENT_FROM_WEB_CONTAINER, listener);
    }

    public static void sendMessageToWebContainer(String message) {
        post(EVENT_TO_WEB_CONTAINER, message);
    }

    /**
     * A null listener removes the event's listener.
     */
    public static void register(String event, EventListener listener) {
        if (listener == null) {
            LISTENERS.remove(event);
        } else {
            LISTENERS.put(event, listener);
        }
    }

    public static void post(final String event, final Object... objects) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> post(event, objects));
            return;
        }
        EventListener listener = LISTENERS.get(event);
        if (listener != null) {
            listener.onEvent(objects);
        }
    }
}
