/*
 * Stand-in for the Play licensing library (LVL, com.google.android.vending.licensing), which is not
 * served, in the version the SDK calls (allow with the signed data, LvlLogUtils). The licence server
 * it would ask can't be reached from here, so it stands for a server that always refuses.
 */
package com.google.android.vending.licensing;

/** Would hide the cached licence answer under the salt, package and device id; nothing is cached here. */
public class AESObfuscator implements Obfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
