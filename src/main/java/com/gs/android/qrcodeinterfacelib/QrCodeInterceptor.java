package com.gs.android.qrcodeinterfacelib;

import android.app.Activity;

/**
 * Lets the caller take over the camera permission prompts of the scan screen. A method returning
 * true has handled the step (and drives it on through the PermissionHandler).
 */
public interface QrCodeInterceptor {

    /**
     * Before the camera permission is asked for.
     */
    boolean askPermissionBefore(PermissionHandler handler);

    /**
     * After the camera permission was refused.
     */
    boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler);

    /**
     * Whether the gallery decoder may use its high-precision mode.
     */
    boolean enableDecodePlus();

    /**
     * The scan screen's side of a permission prompt.
     */
    interface PermissionHandler {
        void askPermission();

        void toPermissionSystemSetting();

        void quit();

        Activity getCurrentActivity();
    }

    enum PermissionDeniedReason {
        NEVER_SHOW, USER_DENIED
    }
}
