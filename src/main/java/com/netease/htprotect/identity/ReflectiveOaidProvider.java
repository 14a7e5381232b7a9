/*
 * Loads a class named at run time, builds it with its no-argument constructor and calls one public
 * method that takes a Context, casting the result to the identifier string. The class and method
 * names come from a private decryptChars. Any failure returns null, whether a missing class or
 * method, an exception inside the call or a non-String result.
 */
package com.netease.htprotect.identity;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveOaidProvider {
    public static String getOaidViaReflection(Context context) {
        try {
            Class<?> clazzAdsId = Class.forName(
                    decryptChars(new char[]{},
                            ""));
            // newInstance needs an accessible no-argument constructor; otherwise it throws and the
            // method returns null.
            Object instanceAdsId = clazzAdsId.newInstance();
            Method methodGetOaid = clazzAdsId.getMethod(
                    decryptChars(new char[]{}
                            , ""), Context.class);
            return (String) methodGetOaid.invoke(instanceAdsId, context);
        } catch (Exception e) {
            // noop
        }
        return null;
    }

    /**
     * Same per-character scheme as OaidProvider.decryptChars, written as nested expressions with
     * different additive constants, so strings made for one cannot be read back through the other.
     * It also rewrites cs in place.
     */
    private static String decryptChars(char[] cs, String sec) {
        int secLen = sec.length();
        for (int i = 0; i < cs.length; ++i) {
            char c = cs[i];
            if (c > 0xff) {
                cs[i] = (char) ((c ^ 0xff & sec.charAt(i % secLen)) & 0xffff);
            } else {
                // Java precedence makes this rotate right by one, add i, XOR i and add 0xcf, with
                // each step kept to one byte.
                int first = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 0xcf & 0xff;
                // Rotates right by one again, then subtracts 0x31 modulo 256.
                int second = ((first << 7 & 0xff ^ first >> 1 & 0xff) & 0xff) - 0x31 & 0xff;
                // Rotates right by three, XORs the secret character and keeps the low byte.
                cs[i] = (char) (((second << 5 & 0xff | second >> 3 & 0xff) & 0xff ^ sec.charAt(i % secLen)) & 0xff & 0xff);
            }
        }
        return new String(cs);
    }
}
