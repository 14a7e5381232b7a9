/*
 * Reads a string from a method on the KeyguardManager service, looked up by reflection, and
 * returns null when the service, the method or the call is unavailable.
 */
package com.netease.htprotect.identity;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.Method;

// 通过反射从 KeyguardManager 读取字符串值
public final class KeyguardIdReader {

    public static String getSerialFromKeyguard(Context context) {
        try {
            KeyguardManager mgr = (KeyguardManager) context.getSystemService(decode(new char[]{}, ""));
            if (mgr == null) {
                return null;
            }
            // getDeclaredMethod finds only methods declared on the runtime class itself, and
            // setAccessible lets a non-public one be called.
            Method method = mgr.getClass().getDeclaredMethod(decode(new char[]{}, ""));
            method.setAccessible(true);
            // Passing null as the argument array calls the method with no arguments; a non-String
            // result fails the cast and yields null.
            return (String) method.invoke(mgr, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same scheme as DeviceIdProvider.decode, but with 252 and 4 as its additive constants; an
     * empty key with non-empty data throws ArithmeticException.
     */
    private static String decode(char[] data, String key) {
        int lenk = key.length();
        for (int i = 0; i < data.length; i++) {
            if (data[i] > 255) {
                data[i] ^= key.charAt(i % lenk) & 0xff;
                data[i] &= 0xffff;
                continue;
            }
            int c = key.charAt(i % lenk) & 0xff;
            int x0 = data[i];
            int x1 = (x0 << 7 | x0 >> 1) & 0xff;
            x1 = (x1 + i) & 0xff;
            x1 = (x1 ^ i) & 0xff;
            x1 = (x1 + 252) & 0xff;

            int x2 = x1;
            x2 = (x2 << 7 | x2 >> 1) & 0xff;
            x2 = (x2 - 4) & 0xff;

            int x3 = x2;
            x3 = (x3 << 5 | x3 >> 3) & 0xff;

            int x4 = x3;
            x4 ^= c;
            data[i] = (char) (x4 & 0xff & 0xff);
        }
        return new String(data);
    }
}
