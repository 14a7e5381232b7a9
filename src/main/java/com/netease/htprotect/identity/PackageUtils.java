/*
 * Helpers for package-manager queries, file checks, reflective string calls and signature hashing.
 * Each helper catches its own exceptions and returns false, null or a default instead of throwing.
 * getSignatureHash feeds the result of getSignatures into digestSignature, which uses the
 * algorithm name in digestAlgorithm; decode computes that name when the class initializes.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import java.io.Closeable;
import java.io.File;
import java.security.MessageDigest;

public class PackageUtils {

    /**
     * Hashes the signature's bytes and renders the digest as lowercase hex, two digits per byte.
     * For example, byte 0x0A becomes "0a" through the zero pad, and byte -1 becomes "ff" because
     * of the 0xFF mask. An unavailable algorithm returns null.
     */
    private static String digestSignature(Signature signature) {
        byte[] data = signature.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
            byte[] digest = md.digest(data);

            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                int bValue = b & 0xFF;
                if (bValue < 0x10) {
                    hex.append("0");
                    hex.append(Integer.toHexString(bValue));
                } else {
                    hex.append(Integer.toHexString(bValue));
                }
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String invokeStringMethod(String in, String def) {
        try {
            Class cls = Class.forName(decode(new char[]{}, ""));
            // The method taking two Strings is looked up as public and invoked with the class as
            // receiver, which Java ignores for a static method. Any failure returns def, while a
            // null result from the method itself is returned as null.
            Object obj = cls.getMethod(decode(new char[]{}, ""), new Class[]{String.class, String.class}).invoke(cls, new Object[]{in, def});
            return (String) obj;
        } catch (Exception e) {
            return def;
        }
    }

    private static String decode(char[] chars, String key) {
        int stringKeyLength = key.length();

        for (int p = 0; p < chars.length; p++) {
            if (chars[p] > 0xFF) {
                int val = chars[p];
                int rot = key.charAt(p % stringKeyLength);
                chars[p] = (char) (((val ^ (rot & 0xFF)) & 0xFFFF));
            } else {
                int val = chars[p];

                val = (((val << 7) | (val >> 1)) & 0xFF);
                val = ((val + p) & 0xFF);
                val = (val ^ p) & 0xFF;

                val += 0xA0;
                val &= 0xFF;

                val = (((val << 7) & 0xFF) ^ ((val >> 1) & 0xFF)) & 0xFF;
                val -= 0x60;
                val &= 0xFF;

                val = ((val << 5) & 0xFF) | ((val >> 3) & 0xFF);
                val &= 0xFF;

                chars[p] = (char) (val ^ key.charAt(p % stringKeyLength));
                chars[p] &= 0xFF;
                chars[p] &= 0xFFFF;
            }
        }

        return new String(chars);
    }

    /**
     * A null argument is ignored, and every Throwable from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {

        }

    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws for an unknown package, so the catch turns absence into false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean fileExists(String fname) {
        try {
            File f = new File(fname);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isProviderInstalled(Context context, String authority) {
        try {
            // resolveContentProvider returns null when no provider has the authority, which gives
            // false.
            ProviderInfo pi = context.getPackageManager().resolveContentProvider(authority, 0);
            if (pi != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES requests the signing certificates; any failure, including a missing
            // package, gives null.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first signature is hashed; a null or empty array gives null.
     */
    public static String getSignatureHash(Context context, String packageName) {
        Signature[] signatures = getSignatures(context, packageName);
        if (signatures == null) {
            return null;
        }
        if (signatures.length > 0) {
            return digestSignature(signatures[0]);
        }
        return null;
    }

    /**
     * Set by decode during class initialization, which runs before any static method of this class
     * is first called from outside.
     */
    private static final String digestAlgorithm = decode(new char[]{}, "");
}
