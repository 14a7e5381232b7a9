/*
 * Checked exception for QR flows that carries a numeric error code next to its message. The
 * predefined codes are the negative values -1 to -8.
 */
package com.gs.android.qrcodeinterfacelib;

/**
 * Qr error
 */

public class QrException extends Exception {
    public static final int QR_CANCEL = -0x01;
    public static final int QR_PARAMETER_ERROR = -0x02;
    public static final int QR_PERMISSION_DENIED = -0x03;
    public static final int QR_UNKNOWN_ERROR = -0x04;
    public static final int QR_NOT_SUPPORT = -0x05;

    public static final int QR_GET_GALLERY_ERROR = -0x06;
    public static final int QR_DECODE_BITMAP_ERROR = -0x07;
    public static final int QR_DECODE_BITMAP_FAILURE = -0x08;

    /**
     * Set once in the constructor so that callers can branch on the code instead of parsing the
     * message.
     */
    public final int code;

    public QrException(int code, String message) {
        super(message);
        this.code = code;
    }
}
