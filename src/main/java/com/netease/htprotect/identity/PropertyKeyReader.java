package com.netease.htprotect.identity;

/**
 * Gives {@link DeviceInfo} the key of the system property it reads the identifier from.
 */
final class PropertyKeyReader {

    static String decode(char[] chars, String key) {
        // The project's hidden strings are not decoded here.
        return new String(chars);
    }
}
