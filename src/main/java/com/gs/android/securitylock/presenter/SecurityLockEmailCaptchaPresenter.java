/*
 * Passes the captcha screen's calls straight through to SecurityLockNetHelp with the same
 * arguments. It keeps the attached view between attachView and detachView.
 */
package com.gs.android.securitylock.presenter;

import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.securitylock.contract.SecurityLockEmailCaptchaContract;
import com.gs.android.securitylock.model.SecurityEmailData;
import com.gs.android.securitylock.model.SecurityLockNetHelp;

public class SecurityLockEmailCaptchaPresenter implements SecurityLockEmailCaptchaContract.Presenter {
    private SecurityLockEmailCaptchaContract.View mView;

    @Override
    public void attachView(SecurityLockEmailCaptchaContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void resendCode(SimpleHttpCallback<SecurityEmailData> callback) {
        // The caller's callback is handed through unchanged, so a null callback is allowed here as
        // well.
        SecurityLockNetHelp.sendEmailCode(callback);
    }

    @Override
    public void verifyCode(String emailTicket, String emailCode, String roleId, String actionName, String extra, Callback callback) {
        // The argument names actionName and extra become the request fields action and ext_info.
        SecurityLockNetHelp.verifyCode(emailTicket, emailCode, roleId, actionName, extra, callback);
    }

}
