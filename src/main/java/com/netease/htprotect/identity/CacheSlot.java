package com.netease.htprotect.identity;

/**
 * One value of the ID provider kept by {@link ProviderIdCache}: asked under {@link #key}, valid until
 * {@link #expiresAt} (ms); {@link IdUpdateReceiver} expires it when the value changes.
 */
public final class CacheSlot {
    final String key;
    volatile String value;
    volatile long expiresAt;
    volatile int code;

    CacheSlot(String key) {
        this.key = key;
    }
}
