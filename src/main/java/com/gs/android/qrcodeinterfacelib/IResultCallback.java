package com.gs.android.qrcodeinterfacelib;

/**
 * The outcome of a QR encode or scan.
 */
public interface IResultCallback<T> {
    void onSuccess(T data);

    void onFailed(QrException exception);
}
