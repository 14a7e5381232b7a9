package com.base.locationlib;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the location requests: custom events of the "location" page.
 */
public class LocationTracker {

    private static final String PAGE = "location";

    public static void track(String eventId, String message) {
        track(eventId, new ExtensionBuilder().setParams("message", message).build());
    }

    public static void track(String eventId, Map<String, String> extension) {
        Track.getInstance().reportCustomEvent(false, PAGE, eventId, PAGE, LogLevel.normal.getLevel(), extension);
    }

    /**
     * Builds the extension map of an event.
     */
    public static class ExtensionBuilder {
        private final Map<String, String> params = new HashMap<>();

        public ExtensionBuilder setParams(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        public Map<String, String> build() {
            return params;
        }
    }
}
