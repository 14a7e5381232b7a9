package com.gs.android.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.constant.IEmailType;
import com.gs.android.base.login.EmailData;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.ForgetPwdService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSPasswordCheckPopWindow;

import java.util.Map;

/**
 * Forgotten password (/forgetPwd/ForgetPwdActivity, from the login screen): a code sent to the
 * account's email, then a new password set with it. Success returns to the login screen.
 */
public class ForgetPwdActivity extends BaseActivity {
    private EditText etEmail;
    private EditText etCaptcha;
    private EditText etPwd;
    private CaptchaTextView captchaTextView;
    private GSPasswordCheckPopWindow passwordCheck;
    /**
     * Null until a code is sent; its ticket goes with the code.
     */
    private EmailData emailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_forget_pwd"));
        setLogoTitle(getString(ResourceUtil.getStringId(this, "gs_string_forget_pwd")));
        etEmail = findViewById(ResourceUtil.getId(this, "gs_id_et_email"));
        etCaptcha = findViewById(ResourceUtil.getId(this, "gs_id_et_captcha"));
        etPwd = findViewById(ResourceUtil.getId(this, "gs_id_et_pwd"));
        captchaTextView = findViewById(ResourceUtil.getId(this, "gs_id_ct_captcha_gain"));
        passwordCheck = findViewById(ResourceUtil.getId(this, "gs_id_password_check_popwindow"));
        passwordCheck.bindView(etPwd);
        captchaTextView.setOnClickListener(v -> sendCaptcha());
    }

    private void sendCaptcha() {
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        LoginService.INSTANCE.showEmailCaptchaCodeDialog(Integer.parseInt(IEmailType.EMAIL_TYPE_FORGET_PASSWORD),
                this, captchaTextView, email, data -> emailData = data);
    }

    public void resetPwd(View view) {
        passwordCheck.setVisibility(View.GONE);
        String code = etCaptcha.getText().toString().replace(" ", "");
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
        } else {
            ForgetPwdService.INSTANCE.resetPwdWithEmail(pwd, emailData == null ? "" : emailData.eMailTicket, code, new BasicHttpCallback(this) {
                @Override
                public void onRequestSuccess(Map<String, Object> data) {
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(ForgetPwdActivity.this, "gs_string_pwd_reset_success")));
                    finish();
                }

                @Override
                public void onRequestFailed(int code, String message, Map<String, Object> data) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    public void back(View view) {
        finish();
    }
}
