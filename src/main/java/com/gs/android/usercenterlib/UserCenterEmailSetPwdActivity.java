package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.ForgetPwdService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPasswordCheckPopWindow;

import java.util.Map;

/**
 * A new password after the identity check by email (UserCenterVerifyEmailActivity hands on
 * email_ticket and email_code): the phone screen's form, set through ForgetPwdService's email reset.
 * Success leads to the set-password success screen and marks the user center's close as a password
 * change.
 */
public class UserCenterEmailSetPwdActivity extends BaseActivity {
    private EditText pwd1;
    private EditText pwd2;
    private GSPasswordCheckPopWindow passwordCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_set_pwd"));
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_set_pwd")),
                findViewById(ResourceUtil.getId(this, "gs_id_tv_email_login")));
        pwd1 = findViewById(ResourceUtil.getId(this, "gs_id_pwd1"));
        pwd2 = findViewById(ResourceUtil.getId(this, "gs_id_pwd2"));
        passwordCheck = findViewById(ResourceUtil.getId(this, "gs_id_password_check_popwindow"));
        passwordCheck.bindView(pwd1);
    }

    public void back(View v) {
        finish();
    }

    public void resetConfirm(View v) {
        passwordCheck.setVisibility(View.GONE);
        String pwd = pwd1.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }
        if (!pwd.equals(pwd2.getText().toString())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different")));
            return;
        }
        ForgetPwdService.INSTANCE.resetPwdWithEmail(pwd, getIntent().getStringExtra("email_ticket"),
                getIntent().getStringExtra("email_code"), new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        UserCenterActivity.sPwdChanged = true;
                        Router.getInstance().build("/userCenter/UserCenterSetPwdSuccessActivity").navigation();
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        ToastUtils.showToast(message);
                    }
                });
    }
}
