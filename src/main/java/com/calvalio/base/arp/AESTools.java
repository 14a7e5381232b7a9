/*
 * Encrypts and decrypts UTF-8 strings with AES, taking and returning ciphertext as Base64 text
 * with no line breaks. getInstance keeps one shared instance built from the first key it receives,
 * and any key passed later is ignored. The first encrypt or decrypt call lazily builds that mode's
 * Cipher, initialised with the key from getKey, which pads or cuts the key string to 32
 * characters. Both public methods return null on empty input or on any failure, after printing the
 * stack trace.
 */
package com.calvalio.base.arp;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具
 */

public class AESTools {

    // 加密长度补齐的默认字符
    private final static String DEFAULT_VALUE = "0";

    // 密钥长度 AES-256 二进制32个字节(byte);
    public final static int SECRET_KEY_LENGTH = 32;

    private static final String TAG = "AESUtils";

    /**
     * Raw key string as given; getKey overwrites it with the 32-character form before building the
     * key.
     */
    private String secretKey;

    private static AESTools INSTANCE;
    // 密钥算法
    private static final String KEY_ALGORITHM = "AES";

    // 加密解密算法 / 工作模式 / 填充方式
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"; // => AES-256位加密

    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    private Cipher encryptCipher;
    private Cipher decryptCipher;
    private Key key;

    /**
     * Only the first call's key is used. With a null key the instance is still created, but getKey
     * throws inside the cipher getters' try blocks, so every encrypt and decrypt returns null.
     */
    public static AESTools getInstance(String key) {
        if (INSTANCE == null) {
            synchronized (AESTools.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AESTools(key);
                }
            }
        }
        return INSTANCE;
    }

    private AESTools(String key) {
        this.secretKey = key;
    }

    /**
     * A failed setup leaves the field null, so the next call tries again. The lock on the class is
     * shared with getDecryptCipher, so getKey only runs under that lock.
     */
    private Cipher getEncryptCipher() {
        if (encryptCipher == null) {
            synchronized (AESTools.class) {
                if (encryptCipher == null) {
                    try {
                        encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
                    } catch (Exception e) {
                        encryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return encryptCipher;
    }

    private Cipher getDecryptCipher() {
        if (decryptCipher == null) {
            synchronized (AESTools.class) {
                if (decryptCipher == null) {
                    try {
                        decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        decryptCipher.init(Cipher.DECRYPT_MODE, getKey());
                    } catch (Exception e) {
                        decryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return decryptCipher;
    }

    /**
     * Example: key "abc" becomes "abc" followed by 29 "0" characters, and its 32 UTF-8 bytes form
     * an AES-256 key. Non-ASCII characters give more than 32 bytes, which AES rejects in
     * Cipher.init, so the getter catches the error and returns null.
     */
    private Key getKey() {
        if (key == null) {
            secretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            key = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }
        return key;
    }

    public String encrypt(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        Cipher cipher = getEncryptCipher();
        if (cipher != null) {
            try {
                byte[] encryptBytes;
                // One Cipher object serves every thread, and Cipher holds state while it works, so
                // doFinal calls are serialised on it; doFinal leaves it ready for the next
                // message.
                synchronized (cipher) {
                    encryptBytes = cipher.doFinal(data.getBytes(CHARSET_UTF8));
                }
                return base64Encode(encryptBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The input must be Base64 ciphertext made with the same key. Bad Base64 or a wrong key throws
     * inside the try block, and the method returns null.
     */
    public String decrypt(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        Cipher cipher = getDecryptCipher();
        if (cipher != null) {
            try {
                byte[] decryptBytes;
                synchronized (cipher) {
                    decryptBytes = cipher.doFinal(base64Decode(data));
                }
                return new String(decryptBytes, CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 生成加密秘钥
     */
    private static String toMakeKey(String key, int length, String val) {
        // Example with length 32: a 3-character key gets val appended 29 times, a 40-character key
        // keeps its first 32 characters, and a 32-character key comes back unchanged.
        int strLen = key.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            // 源字符输出
            builder.append(key);
            // 补齐到指定长度
            for (int i = 0; i < length - strLen; i++) {
                builder.append(val);
            }
            return builder.toString();
        } else if (strLen > length) {
            return key.substring(0, length);
        }

        return key;
    }

    /**
     * NO_WRAP matches base64Encode, so strings produced by encrypt decode here without line-break
     * handling.
     */
    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] src) {
        return Base64.encodeToString(src, Base64.NO_WRAP);
    }
}
