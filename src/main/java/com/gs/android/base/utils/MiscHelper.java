package com.gs.android.base.utils;

import java.lang.reflect.Method;

/**
 * System property reads.
 */
public class MiscHelper {

    /**
     * The property's value, or "" when unset or unreadable.
     */
    public static String getprop(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, name, "");
            return value == null ? "" : value.toString().trim();
        } catch (Throwable e) {
            return "";
        }
    }
}
