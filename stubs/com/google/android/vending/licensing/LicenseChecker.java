/*
 * Stand-in for the Play licensing library (LVL, com.google.android.vending.licensing), which is not
 * served, in the version the SDK calls (allow with the signed data, LvlLogUtils). The licence server
 * it would ask can't be reached from here, so it stands for a server that always refuses.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.vending.licensing.util.LvlLogUtils;

public class LicenseChecker {

    private final Handler main = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /** Asks the licence server, which refuses: the answer is NOT_LICENSED, on the main thread. */
    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        main.post(() -> {
            LvlLogUtils.log("LicenseChecker", "server response: NOT_LICENSED");
            callback.dontAllow(Policy.NOT_LICENSED);
        });
    }

    public synchronized void onDestroy() {
        main.removeCallbacksAndMessages(null);
    }
}
