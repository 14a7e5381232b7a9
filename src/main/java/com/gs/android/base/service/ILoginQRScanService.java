/*
 * Declares a router-provided service for QR-code login: scanning with a callback, checking scanned
 * data against an Activity, confirming a login, and reporting results keyed by request code.
 */
package com.gs.android.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.gs.android.base.interfaces.Callback;

public interface ILoginQRScanService  extends IProvider {
    void scanQRCode(final Callback callback);

    void checkQRCode(final Activity activity, String data);

    void confirmQRLogin(String content, final Callback callback);

    void setCallBackBundle(int requestCode, String data);

    void setCallBackSuccess(int requestCode, String data);
}
