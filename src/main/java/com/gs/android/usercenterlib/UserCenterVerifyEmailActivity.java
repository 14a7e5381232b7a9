/*
 * Verifies the account's email with a one-time code before password setting. The intent supplies
 * email, used for requests, and display_name, shown in the disabled field. sendCaptcha asks the
 * service for a code and stores the returned ticket. emailCodeCheck then posts that ticket with
 * the typed code to the check endpoint and, on success, forwards both to the email set-password
 * screen. Each network step shows a loading dialog, hides it in both callbacks, skips all work if
 * the activity is finishing, and reports results to tracking.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.EmailData;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.EmailCodeService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;

import java.util.HashMap;
import java.util.Map;

public class UserCenterVerifyEmailActivity extends BaseActivity {
    private static final String TAG = "UserCenter";

    /**
     * Empty until a send succeeds with a non-null body. emailCodeCheck sends whatever is here, so
     * checking before any successful send posts an empty ticket.
     */
    private String emailTicket = "";
    /**
     * The address used for the code request. It becomes null when the email extra is missing,
     * which makes sendCaptcha return without doing anything.
     */
    private String email = "";
    private String emailDisPlayName = "";
    private CaptchaTextView captchaTextView;

    private EditText gsIdEtEmail;
    private EditText gsIdCaptcha;
    private TextView nextBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_verify_email"));

        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_verify_identity")),
                findViewById(ResourceUtil.getId(this, "gs_id_tv_email_code_registration_title")));

        initView();
        // initData must run after initView because it writes the display name into the field that
        // initView looks up.
        initData();
        initEvent();
        OperationsTrackDataApi.pageViewEventWithLogin("pwd_setting","page");
    }

    private void initView() {
        gsIdEtEmail = findViewById(ResourceUtil.getId(this, "gs_id_et_email"));
        gsIdCaptcha = findViewById(ResourceUtil.getId(this, "gs_id_et_captcha"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        nextBt = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextBt);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtEmail);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdCaptcha);
        gsIdEtEmail.setEnabled(false); // 不可编辑
        initCaptchaInputViewPadding(gsIdCaptcha, captchaTextView, 24);
    }

    private void initEvent() {
        captchaTextView.setOnClickListener(v -> {
            OperationsTrackDataApi.clickEvent("pwd_setting","send_code");
            sendCaptcha();
        });
        nextBt.setOnClickListener(v -> {
            emailCodeCheck();
        });
    }


    private void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            email = intent.getStringExtra("email");
            emailDisPlayName = intent.getStringExtra("display_name");
            if (!TextUtils.isEmpty(emailDisPlayName)) {
                gsIdEtEmail.setText(emailDisPlayName);
            }
        }
    }

    private void sendCaptcha() {
        // An empty or null email sends nothing and gives no feedback, and the captcha view's start
        // is never called.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        LogUtils.d(TAG, "VerifyEmail sendCaptcha, email=" + email);
        showLoadingDialog();
        EmailCodeService.INSTANCE.sendEmailCode(2, email, new SimpleHttpCallback<EmailData>(EmailData.class) {
            @Override
            public void onRequestSuccess(EmailData dataBean) {
                // The activity may have closed while the request was in flight. Returning early
                // skips hiding the dialog, starting the countdown view and tracking.
                if (isFinishing()) {
                    return;
                }
                LogUtils.d(TAG, "VerifyEmail sendCaptcha success");
                hideLoadingDialog();
                // start is called only after a successful send; a failed send leaves the view as
                // it was so the user can tap again.
                if (captchaTextView != null) {
                    captchaTextView.start();
                }
                // A null body keeps the previous ticket, which is empty if no send has succeeded
                // yet.
                if (dataBean != null) {
                    emailTicket = dataBean.eMailTicket;
                }
                OperationsTrackDataApi.apiEvent("pwd_setting","send_code_result", OperationsTrackDataApi.createStringHashMap("result","1"));
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> resultMap) {
                if (isFinishing()) {
                    return;
                }
                LogUtils.d(TAG, "VerifyEmail sendCaptcha failed, code=" + errorCode + ", message=" + (errorMsg != null ? errorMsg : "null"));
                hideLoadingDialog();
                // Nothing is shown for an empty message, but the failure is still tracked below
                // with the message turned into an empty string when null.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(errorMsg);
                }
                OperationsTrackDataApi.apiEvent("pwd_setting","send_code_result", OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(errorCode),"message",errorMsg==null?"":errorMsg));
            }
        });
    }

    private void emailCodeCheck() {
        // The field holds display_name and cannot be edited, so this check fails only when
        // display_name was empty or missing from the intent.
        if (TextUtils.isEmpty(gsIdEtEmail.getText().toString().trim())) {
            OperationsTrackDataApi.clickEvent("pwd_setting","next_step", OperationsTrackDataApi.createStringHashMap("type","2","message","email_empty")); // 邮箱为空
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        String captcha = gsIdCaptcha.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            OperationsTrackDataApi.clickEvent("pwd_setting","next_step", OperationsTrackDataApi.createStringHashMap("type","2","message","code_empty")); // 验证码为空
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
            return;
        }
        // Local failures are tracked as type 2 with a reason; type 1 is logged once both fields
        // are filled, just before the request is sent.
        OperationsTrackDataApi.clickEvent("pwd_setting","next_step", OperationsTrackDataApi.createStringHashMap("type","1"));
        Map<String, String> params = new HashMap<>();
        // A null ticket becomes an empty string, so the map never holds null.
        params.put("email_ticket", emailTicket == null ? "" : emailTicket);
        params.put("email_code", captcha);//验证码

        LogUtils.d(TAG, "VerifyEmail emailCodeCheck");
        showLoadingDialog();
        // Unlike the send step, this posts straight to the login host's check path with a plain
        // map callback, and the returned map is not read.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/check", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                if (isFinishing()) {
                    return;
                }
                LogUtils.d(TAG, "VerifyEmail emailCodeCheck success");
                hideLoadingDialog();
                // captcha is the value read before the request, so the code forwarded is the one
                // that was checked even if the field changes meanwhile. This activity is not
                // finished and stays underneath.
                Router.getInstance().build("/userCenter/UserCenterEmailSetPwdActivity")
                        .withString("email_ticket", emailTicket != null ? emailTicket : "")
                        .withString("email_code", captcha).navigation();

                OperationsTrackDataApi.apiEvent("pwd_setting","result", OperationsTrackDataApi.createStringHashMap("result","1"));
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> resultMap) {
                // Failure keeps the user here to correct the code or request a new one, and tracks
                // result 2 with the error code and message.
                if (isFinishing()) {
                    return;
                }
                LogUtils.d(TAG, "VerifyEmail emailCodeCheck failed, code=" + errorCode + ", message=" + (errorMsg != null ? errorMsg : "null"));
                hideLoadingDialog();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(errorMsg);
                }
                OperationsTrackDataApi.apiEvent("pwd_setting","result", OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(errorCode),"message",errorMsg==null?"":errorMsg));
            }
        });
    }

    public void back(View v) {
        finish();
    }
}
