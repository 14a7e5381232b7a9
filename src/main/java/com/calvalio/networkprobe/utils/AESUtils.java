package com.calvalio.networkprobe.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the probe config of the "safe" config endpoint: Base64 of a 16-byte IV followed by the
 * AES/CBC/PKCS5Padding cipher text under the library's key.
 */
public class AESUtils {

    private static final byte[] KEY = "gsc.netprobe.key".getBytes(StandardCharsets.UTF_8);
    private static final AESUtils INSTANCE = new AESUtils();

    public static AESUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The plain text, or "" when the text can't be decrypted.
     */
    public String decrypt(String data) {
        try {
            byte[] raw = Base64.decode(data, Base64.NO_WRAP);
            if (raw.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOf(raw, 16)));
            return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("AESUtils", "decrypt failed: " + e);
            return "";
        }
    }
}
