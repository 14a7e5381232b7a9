package com.gs.android.qrcodeloginlib;

import com.gs.android.base.model.User;
import com.gs.android.qrcodeloginlib.model.LoginQRBean;

/**
 * The screen that shows a login QR code and its state (LoginQRPresenter's view).
 */
public interface IQRCodeView {
    void showLoadingDialog();

    void hideLoadingDialog();

    void showQRCodeView(LoginQRBean data);

    /** The code expired: offer a new one. */
    void showInvalidView();

    /** The code was scanned and waits for the other device's confirmation. */
    void showWaitingView();

    void showSuccessData(User user);

    void showFailureData(int code, String msg);
}
