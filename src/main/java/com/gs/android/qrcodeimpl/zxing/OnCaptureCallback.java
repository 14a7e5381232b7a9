package com.gs.android.qrcodeimpl.zxing;

/**
 * Hears what the camera decoded.
 */
public interface OnCaptureCallback {
    /**
     * @return true when the result is taken (scanning stops), false to go on scanning
     */
    boolean onResultCallback(String result);
}
