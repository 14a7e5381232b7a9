package com.gs.android.base.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra facts the game hands in through GameSDK.setGameExtraInfo. A flag is on when its value is
 * "1" or "true" (any case).
 */
public class GameExtraInfo {

    /** The game runs on a PC emulator. */
    public static final String KEY_IS_EMU = "is_emu";
    /** The game shows its own QR-login messages, so the SDK's toasts stay off. */
    public static final String KEY_CLOSE_QR_LOGIN_TOAST = "close_qr_login_toast";

    private static volatile Map<String, String> sInfo = Collections.emptyMap();

    /**
     * Replaces the whole set; null clears it.
     */
    public static void setGameExtraInfo(Map<String, String> info) {
        sInfo = info == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(info));
    }

    public static boolean isEmu() {
        return isOn(KEY_IS_EMU);
    }

    public static boolean isCloseQRLoginToast() {
        return isOn(KEY_CLOSE_QR_LOGIN_TOAST);
    }

    private static boolean isOn(String key) {
        String value = sInfo.get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
