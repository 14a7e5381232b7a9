/*
 * Pairs a presenter and a view for the email captcha screen. The presenter binds to and releases a
 * view, resends the code, and checks an entered code. The view interface declares no methods.
 */
package com.gs.android.securitylock.contract;

import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.securitylock.model.SecurityEmailData;

/**
 * Description: 邮箱验证码功能
 */
public interface SecurityLockEmailCaptchaContract {

    interface Presenter {
        void attachView(View view);

        void detachView();

        void resendCode(SimpleHttpCallback<SecurityEmailData> simpleHttpCallback);

        /**
         * The ticket comes from the last send-code response. It must be passed together with the
         * user's code.
         */
        void verifyCode(String emailTicket, String emailCode, String roleId, String actionName, String extra, Callback callback);
    }

    interface View{

    }
}
