/*
 * Loads a class by a decoded name, builds an instance through its Context constructor and calls a
 * decoded method that takes a Context, returning the String it gives back. Both members are made
 * accessible so non-public ones can be used. A missing class or member, a failing constructor or
 * method, or a non-String result all yield null.
 */
package com.netease.htprotect.identity;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ReflectiveIdReader {
    public static String getReflectedId(Context context) {
        try {
            Class<?> clazz = Class.forName(decode(new char[]{}, ""));
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
            constructor.setAccessible(true);
            Method method = clazz.getDeclaredMethod(decode(new char[]{}, ""), new Class[]{Context.class});
            method.setAccessible(true);
            // A fresh instance is built on every call, and the same context is passed to both the
            // constructor and the method.
            return (String)method.invoke(constructor.newInstance(new Object[]{context}), new Object[]{context});
        }
        catch (Exception ignored) {
            return null;
        }
    }

    // Decodes an obfuscated string constant in place.
    private static String decode(char[] chars, String key) {
        // Same transform as the other decode copies, with different add and subtract constants.
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 195 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 61 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff & 0xff);
            }
        }
        return new String(chars);
    }
}
