/*
 * Runs three checks in order and returns true only when the first two pass and the third fails.
 * First, the package manager must declare a fingerprint, face or iris feature. Second,
 * BiometricManager must report biometric authentication as usable. Third, the Android Keystore
 * must create and read back an AES key that requires user authentication. If either of the first
 * two checks fails, the result is false without touching the keystore. The test key lives under
 * one fixed alias and is deleted before and after the attempt.
 */
package com.netease.htprotect.detector.biometric;

import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.netease.htprotect.detector.DetectorContext;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class BiometricDetector extends DetectorBase {
    /**
     * Fixed alias for the temporary test key; keeping it fixed lets each run find and remove a
     * leftover key.
     */
    private static final String keyAlias = "Detector_Biometric";

    /**
     * Failures while checking or deleting are swallowed, so cleanup never changes the detect
     * result.
     */
    private static void deleteKey(KeyStore ks) {
        try {
            if (ks.containsAlias(keyAlias)) {
                ks.deleteEntry(keyAlias);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public final boolean detect(DetectorContext ctx) throws Exception {
        PackageManager pm = ctx.context.getPackageManager();

        // condition 1: biometric features declared.
        boolean hasBiometric = pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                || pm.hasSystemFeature(PackageManager.FEATURE_FACE)
                || pm.hasSystemFeature(PackageManager.FEATURE_IRIS);
        if (!hasBiometric) {
            return false;
        }

        // condition 2: biometric authentication reported as available.
        boolean hasHardware = false;
        try {
            // On API 30 and above only strong biometrics count.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                BiometricManager bm = ctx.context.getSystemService(BiometricManager.class);
                if (bm != null) {
                    hasHardware = bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            == BiometricManager.BIOMETRIC_SUCCESS;
                }
            } else {
                // API 29 uses the older no-argument check. Below API 29 hasHardware stays false,
                // so detect returns false there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    BiometricManager bm = ctx.context.getSystemService(BiometricManager.class);
                    if (bm != null) {
                        //noinspection deprecation
                        hasHardware = bm.canAuthenticate()
                                == BiometricManager.BIOMETRIC_SUCCESS;
                    }
                }
            }
        } catch (Exception ignored) { }

        // Any exception from the checks above also lands here with hasHardware false.
        if (!hasHardware) {
            return false;
        }

        // A key requiring user authentication that cannot be created is reported as detected.
        boolean emulator = false;
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore is loaded with a null parameter, as it is not read from a
            // stream.
            ks.load(null);
            deleteKey(ks);

            KeyGenerator gen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .setUserAuthenticationValidityDurationSeconds(30)
                    .build();
            // Because setUserAuthenticationRequired(true) is set, the platform refuses to generate
            // the key on a device without a secure lock screen. That exception, like any other in
            // this block, makes the result true.
            gen.init(spec);
            gen.generateKey();

            // Keystore secret keys have no password, hence null. A generated key that still cannot
            // be read back also counts as detected.
            SecretKey key = (SecretKey) ks.getKey(keyAlias, null);
            if (key == null) {
                emulator = true;
            }
        } catch (Exception e) {
            emulator = true;
        } finally {
            if (ks != null) {
                // Runs even after an exception, so no test key stays behind; ks is null only when
                // getInstance itself threw.
                deleteKey(ks);
            }
        }

        return emulator;
    }
}
