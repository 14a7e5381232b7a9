/*
 * Second step of email registration: it takes the verified email ticket and address from the
 * launching intent, has the user enter a password twice, and sends it through
 * EmailCodeRegisterTask. A returned user is saved and the agreement check runs, and every outcome
 * is tracked under register_v3. Finishing this screen through finishChild fires the shared finish
 * callback that the first registration screen registered, so both screens close together.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPasswordCheckPopWindow;

import java.util.Map;

public class EmailRegSetPwdWithCodeActivity extends EmailRegWithCodeBaseActivity {
    private GSPasswordCheckPopWindow passwordCheckPopWindow;
    private View rootView;
    private EditText gsIdEtPwd1;
    private EditText gsIdEtPwd2;
    private ImageView imgEye1;
    private ImageView imgEye2;
    private FrameLayout flEye1;
    private FrameLayout flEye2;
    private Button gsIdNextButton;

    /**
     * initData replaces these empty defaults, and getStringExtra returns null for a missing extra,
     * so both values can end up null.
     */
    private String emailTicket = "", email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_verify_code_set_pwd"));
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_set_pwd")), findViewById(ResourceUtil.getId(this, "gs_id_tv_email_login")));
        // initData runs before initView and initEvent, so the ticket and email are in place before
        // any click can reach register.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        if (getIntent() != null) {
            emailTicket = getIntent().getStringExtra("email_ticket");
            email = getIntent().getStringExtra("email");
        }
    }

    @Override
    public void finishChild() {
        super.finishChild();
        // The key matches the one EmailRegWithCodeActivity registers in initGlobalCallBack, which
        // finishes that activity unless it is already finishing.
        GlobalCallbackManager.getInstance().getCallback().callback("key_callback_reg_with_code_finish", null);
    }

    private void initView() {
        gsIdEtPwd1 = findViewById(ResourceUtil.getId(this, "gs_id_pwd1"));
        gsIdEtPwd2 = findViewById(ResourceUtil.getId(this, "gs_id_pwd2"));
        rootView = findViewById(ResourceUtil.getId(this, "rl_password_check_root"));
        // Both fields start masked, and togglePasswordVisibility relies on this to pick the
        // direction of the first switch.
        gsIdEtPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        gsIdEtPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imgEye1 = findViewById(ResourceUtil.getId(this, "img_pwd1_eye"));
        imgEye2 = findViewById(ResourceUtil.getId(this, "img_pwd2_eye"));
        flEye1 = findViewById(ResourceUtil.getId(this, "gs_id_fl_pwd_eye1"));
        flEye2 = findViewById(ResourceUtil.getId(this, "gs_id_fl_pwd_eye2"));
        gsIdNextButton = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdNextButton);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd1);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd2);
        initRegisterWithTelTv();

        passwordCheckPopWindow = findViewById(ResourceUtil.getId(this, "gs_id_password_check_popwindow"));
        // The check popup is bound only to the first field; the confirmation field is checked only
        // by the equality test in register.
        passwordCheckPopWindow.bindView(gsIdEtPwd1);
    }

    private void initEvent() {
        gsIdNextButton.setOnClickListener(v -> {
            register();
        });

        flEye1.setOnClickListener(v -> togglePasswordVisibility(gsIdEtPwd1, imgEye1));
        flEye2.setOnClickListener(v -> togglePasswordVisibility(gsIdEtPwd2, imgEye2));
        // Tapping the background hides the password-check popup, as pressing next also does.
        rootView.setOnClickListener(v -> dismissPopupWindow());
    }

    private void dismissPopupWindow() {
        if (passwordCheckPopWindow != null) {
            passwordCheckPopWindow.setVisibility(View.GONE);
        }
    }

    private void togglePasswordVisibility(EditText editText, ImageView imageView) {
        if (editText != null && imageView != null) {
            // A masked field is unmasked with HideReturnsTransformationMethod and shows the
            // open-eye icon. Any other method, including none, switches back to masking with the
            // closed-eye icon.
            if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageView.setImageResource(ResourceUtil.getDrawableId(this, "gs_reg_with_code_eye_open"));
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageView.setImageResource(ResourceUtil.getDrawableId(this, "gs_reg_with_code_eye_close"));
            }
            // 保持光标在末尾
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Validation runs in order: both fields must be non-empty, then they must be equal. Only then
     * is a new EmailCodeRegisterTask created for this press, sending the first password. Nothing
     * is trimmed, so passwords are compared and sent exactly as typed.
     */
    public void register() {
        dismissPopupWindow();
        String pwd1 = gsIdEtPwd1.getText().toString();
        String pwd2 = gsIdEtPwd2.getText().toString();
        if (!TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2)) {
            if (!pwd1.equals(pwd2)) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different")));
                return;
            }
            EmailCodeRegisterTask emailCodeRegisterTask = new EmailCodeRegisterTask();
            emailCodeRegisterTask.execute(emailTicket, pwd1, email, new SimpleHttpCallback<User>(User.class, this) {
                @Override
                public void onRequestSuccess(User result) {
                    // A success with no user object is handled as a failure: it shows the
                    // unknown-error toast and is tracked with result 2, code 30000 and message
                    // data_error.
                    if (result != null) {
                        // The user is tagged with login type 0 and origin register_v3 before it is
                        // saved.
                        result.setLoginType(0);
                        result.setLoginFrom("register_v3");
                        UserModel.getInstance().saveUser(result);
                        AgreementTask.check(EmailRegSetPwdWithCodeActivity.this);
                        OperationsTrackDataApi.apiEvent("register_v3", "result",
                                OperationsTrackDataApi.createStringHashMap("result", "1"));
                    } else {
                        ToastUtils.showToast(EmailRegSetPwdWithCodeActivity.this.mContext.getString(ResourceUtil.getStringId(EmailRegSetPwdWithCodeActivity.this.mContext, "gs_string_unknown_error")));
                        OperationsTrackDataApi.apiEvent("register_v3", "result", OperationsTrackDataApi.createStringHashMap(
                                "result", "2",
                                "code", String.valueOf(30000),
                                "message", "data_error"));
                    }
                }

                @Override
                public void onRequestFailed(int code, final String msg, Map<String, Object> resultMap) {
                    // Failures from either request in EmailCodeRegisterTask arrive here, including
                    // code -1 with an exception message when the key response cannot be used. The
                    // message is shown as received and tracked with its code.
                    ToastUtils.showToast(msg);
                    OperationsTrackDataApi.apiEvent("register_v3", "result", OperationsTrackDataApi.createStringHashMap(
                            "result", "2",
                            "code", String.valueOf(code),
                            "message", msg));
                }
            });
        } else {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
        }
    }
}
