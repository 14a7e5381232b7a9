package com.gs.android.base.utils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (X.509, Base64, PEM header optional): encrypts secrets before
 * they are sent, and checks the server's signatures (SHA1withRSA, Base64) on signed data.
 */
public class Rsa {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts hash + plain (the server's one-time salt before the secret) with the public key.
     *
     * @return the cipher text as Base64, or "" when the key or input is unusable
     */
    public static String encryptPwd(String hash, String plain, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(publicKey));
            String text = (hash == null ? "" : hash) + (plain == null ? "" : plain);
            return Base64.encode(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            LogUtils.e("Rsa", "encrypt failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * True only when sign is a valid signature of content's UTF-8 bytes under publicKey.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (content == null || sign == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(parsePublicKey(publicKey));
            signature.update(content.getBytes(UTF_8));
            return signature.verify(android.util.Base64.decode(sign, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.e("Rsa", "sign check failed: " + e.getMessage());
            return false;
        }
    }

    private static PublicKey parsePublicKey(String key) throws Exception {
        String body = key.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        byte[] der = android.util.Base64.decode(body, android.util.Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
