package com.gs.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RsaTest {

    private static final KeyPair SERVER = newKeyPair();
    private static final KeyPair OTHER = newKeyPair();

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String publicKey(KeyPair pair, boolean pem) {
        String body = android.util.Base64.encodeToString(pair.getPublic().getEncoded(), android.util.Base64.DEFAULT);
        return pem ? "-----BEGIN PUBLIC KEY-----\n" + body + "-----END PUBLIC KEY-----\n" : body;
    }

    private static String sign(String content) throws Exception {
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(SERVER.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(signature.sign());
    }

    @Test
    public void signCheckAcceptsOnlyTheServersSignatureOfTheExactContent() throws Exception {
        String orders = "[{\"order_no\":\"A1\",\"money\":\"600\"}]";
        String sign = sign(orders);

        assertTrue(Rsa.doCheck(orders, sign, publicKey(SERVER, false)));
        assertTrue(Rsa.doCheck(orders, sign, publicKey(SERVER, true)));
        assertFalse(Rsa.doCheck(orders.replace("600", "6000"), sign, publicKey(SERVER, false)));
        assertFalse(Rsa.doCheck(orders, sign, publicKey(OTHER, false)));
        assertFalse(Rsa.doCheck(orders, "not a signature", publicKey(SERVER, false)));
        assertFalse(Rsa.doCheck(orders, null, publicKey(SERVER, false)));
    }

    @Test
    public void encryptPwdSendsHashThenSecretThatOnlyThePrivateKeyOpens() throws Exception {
        String sent = Rsa.encryptPwd("h4sh", "p@ss", publicKey(SERVER, true));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, SERVER.getPrivate());
        byte[] plain = cipher.doFinal(android.util.Base64.decode(sent, android.util.Base64.DEFAULT));
        assertEquals("h4shp@ss", new String(plain, StandardCharsets.UTF_8));
        assertEquals("", Rsa.encryptPwd("h4sh", "p@ss", "broken key"));
    }
}
