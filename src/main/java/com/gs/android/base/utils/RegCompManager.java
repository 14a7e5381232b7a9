package com.gs.android.base.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps what a half-finished sign-in needs to resume (e.g. phone, country id and SMS ticket) until
 * its expiry time, for the life of the process.
 */
public class RegCompManager {

    public static final String CONTENT_PHONE_KEY = "content_phone";

    private static final RegCompManager INSTANCE = new RegCompManager();

    private final Map<String, RegData> data = new ConcurrentHashMap<>();

    private RegCompManager() {
    }

    public static RegCompManager getInstance() {
        return INSTANCE;
    }

    public void saveData(String key, RegData regData) {
        if (key != null && regData != null) {
            data.put(key, regData);
        }
    }

    /**
     * The saved data, or null when absent or past its expiry (which also drops it).
     */
    public RegData getValidData(String key) {
        RegData regData = key == null ? null : data.get(key);
        if (regData == null) {
            return null;
        }
        if (System.currentTimeMillis() > regData.expireMs) {
            data.remove(key);
            return null;
        }
        return regData;
    }

    public void clearData(String key) {
        if (key != null) {
            data.remove(key);
        }
    }

    /**
     * One saved record: the entered content, an extra value, the server's ticket and the expiry
     * time in epoch milliseconds.
     */
    public static class RegData {
        public final String content;
        public final String stuff;
        public final String token;
        public final long expireMs;

        public RegData(String content, String stuff, String token, long expireMs) {
            this.content = content;
            this.stuff = stuff;
            this.token = token;
            this.expireMs = expireMs;
        }
    }
}
