/*
 * Runs the screen where the user types an emailed verification code to clear a security lock, then
 * reports the outcome through the global callback keyed "key_callback_security_lock_result".
 * onCreate reads intent extras, wires the views and starts a 60-second countdown that keeps the
 * resend link disabled; a successful resend stores a fresh email ticket and restarts the
 * countdown. Submitting hands the current ticket, code, role id, action and extra to the
 * presenter; success reports success true and finishes, while the close button or back press
 * reports success false with code -2. onDestroy cancels the timer, detaches the presenter and
 * removes that callback.
 */
package com.gs.android.securitylock.activty;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSVerifyEditText;
import com.gs.android.securitylock.contract.SecurityLockEmailCaptchaContract;
import com.gs.android.securitylock.model.SecurityEmailData;
import com.gs.android.securitylock.presenter.SecurityLockEmailCaptchaPresenter;

import java.util.Map;

public class SecurityLockEmailCaptchaActivity extends BaseActivity implements SecurityLockEmailCaptchaContract.View {

    /**
     * Total countdown length; with one tick per second the resend label counts down in whole
     * seconds.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long COUNTDOWN_INTERVAL = 1000;

    private TextView tvEmail;
    private GSVerifyEditText etCaptcha;
    private Button btnNext;
    private TextView tvResend;
    private View ivTitleClose;

    private SecurityLockEmailCaptchaContract.Presenter mPresenter;
    private CountDownTimer countDownTimer;

    private String email;
    private String emailTicket;
    private String roleId;
    private String action;
    private String extra;
    /**
     * Starts empty and is filled from a string resource in onCreate, before the countdown first
     * builds its label from it.
     */
    private String resendText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_security_lock_email_captcha"));
        resendText = getString(ResourceUtil.getStringId(mContext, "gs_string_no_email_resend"));
        // The init order matters: initView formats the email read by initParams, and
        // startCountdown touches tvResend, which initView looks up.
        initPresenter();
        initParams();
        initView();
        startCountdown();
        OperationsTrackDataApi.pageViewEvent("security_lock", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        GlobalCallbackManager.getInstance().removeCallback("key_callback_security_lock_result");
    }

    private void initPresenter() {
        mPresenter = new SecurityLockEmailCaptchaPresenter();
        mPresenter.attachView(this);
    }

    private void initParams() {
        // When an intent exists, every field is set to a non-null value, so the presenter gets ""
        // rather than null for an absent extra.
        if (getIntent() != null) {
            email = getStringExtraSafe("email");
            emailTicket = getStringExtraSafe("emailTicket");
            roleId = getStringExtraSafe("roleId");
            action = getStringExtraSafe("actionName");
            extra = getStringExtraSafe("extra");
        }
    }

    /**
     * Maps a missing extra to "" so callers never have to check for null.
     */
    private String getStringExtraSafe(String key) {
        String value = getIntent().getStringExtra(key);
        if (value == null) return "";
        return value;
    }

    private void initView() {
        tvEmail = findViewById(ResourceUtil.getId(mContext, "tvEmail"));
        etCaptcha = findViewById(ResourceUtil.getId(mContext, "etCaptcha"));
        btnNext = findViewById(ResourceUtil.getId(mContext, "btnNext"));
        tvResend = findViewById(ResourceUtil.getId(mContext, "tvResend"));

        setLogoTitle(getString(ResourceUtil.getStringId(mContext, "gs_string_account_type_email")));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnNext);

        // email can only be null here if there was no intent, because initParams otherwise stores
        // "" for a missing extra.
        if (tvEmail != null && email != null) {
            String format = getString(ResourceUtil.getStringId(mContext, "gs_string_email_sent_to"));
            tvEmail.setText(String.format(format, email));
        }

        // Focuses the code field and asks for the soft keyboard so the user can type at once.
        etCaptcha.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etCaptcha, InputMethodManager.SHOW_IMPLICIT);
        }
        // Both callbacks are empty, so finishing the input submits nothing; submission happens
        // only through btnNext.
        etCaptcha.addInputCompleteListener(new GSVerifyEditText.InputCompleteListener() {
            @Override
            public void complete(String content) {
            }

            @Override
            public void firstInput() {
            }
        });

        ivTitleClose = findViewById(ResourceUtil.getId(mContext, "ivTitleClose"));
        if (ivTitleClose != null) {
            ivTitleClose.setOnClickListener(clickListener);
        }
        tvResend.setOnClickListener(clickListener);
        btnNext.setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        super.onCustomClicks(view);
        // Clicks on the three wired views arrive here through the shared clickListener. A disabled
        // tvResend takes no clicks, so resend is only reachable after the countdown has finished.
        if (view.equals(tvResend)) {
            if (mPresenter != null) {
                OperationsTrackDataApi.clickEvent("security_lock", "resent_code");
                showLoadingDialog();
                mPresenter.resendCode(new SimpleHttpCallback<SecurityEmailData>(SecurityEmailData.class) {
                    @Override
                    public void onRequestSuccess(SecurityEmailData data) {
                        hideLoadingDialog();
                        OperationsTrackDataApi.apiEvent("security_lock", "resent_code_result", OperationsTrackDataApi.createStringHashMap("result", "1"));
                        if (data != null) {
                            // Replacing the ticket makes the next verifyCode send the ticket tied
                            // to the latest email. A null data keeps the old ticket but still
                            // restarts the countdown.
                            emailTicket = data.eMailTicket;
                        }
                        startCountdown();
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> params) {
                        hideLoadingDialog();
                        OperationsTrackDataApi.apiEvent("security_lock", "resent_code_result", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                        // The countdown is not restarted on failure, so the resend link stays
                        // enabled for another try.
                        ToastUtils.showToast(message);
                    }
                }
                );
            }
        } else if (view.equals(btnNext)) {
            // Trimming makes a whitespace-only entry count as empty, which is rejected before any
            // request.
            String code = String.valueOf(etCaptcha.getText()).trim();
            if (code.isEmpty()) {
                OperationsTrackDataApi.clickEvent("security_lock", "submit", OperationsTrackDataApi.createStringHashMap("result", "empty"));
                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
                return;
            }
            if (mPresenter != null) {
                OperationsTrackDataApi.clickEvent("security_lock", "submit");
                showLoadingDialog();
                mPresenter.verifyCode(emailTicket, code, roleId, action, extra, new Callback() {
                    @Override
                    public void onSuccess(String message) {
                        hideLoadingDialog();
                        OperationsTrackDataApi.apiEvent("security_lock", "submit_result", OperationsTrackDataApi.createStringHashMap("result", "1"));
                        Bundle result = new Bundle();
                        result.putBoolean("success", true);
                        // The success bundle holds only success=true, unlike the cancel bundle in
                        // onClose, which also carries code and message.
                        GlobalCallbackManager.getInstance().getCallback().callback("key_callback_security_lock_result", result);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        hideLoadingDialog();
                        OperationsTrackDataApi.apiEvent("security_lock", "submit_result", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                        ToastUtils.showToast(message);
                    }
                }
                );
            }
        } else if (view == ivTitleClose) {
            onClose("close_btn");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the screen without first reporting a cancel
        // result.
        onClose("back_btn");
    }

    /**
     * Reports a cancellation with code -2 and the localized cancel text, then finishes; from
     * records whether the close button or back press triggered it.
     */
    private void onClose(String from) {
        OperationsTrackDataApi.clickEvent("security_lock", "close", OperationsTrackDataApi.createStringHashMap("from", from));
        Bundle result = new Bundle();
        result.putBoolean("success", false);
        result.putInt("code", -2);
        result.putString("message", getString(ResourceUtil.getStringId(mContext, "gs_string_dialog_cancel")));
        GlobalCallbackManager.getInstance().getCallback().callback("key_callback_security_lock_result", result);
        finish();
    }

    private void startCountdown() {
        // Cancelling first means a restart after a resend replaces the running timer, rather than
        // leaving two timers writing to the same label.
        cancelCountdown();
        // Disabled and greyed out for the whole countdown.
        tvResend.setEnabled(false);
        tvResend.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_9499A0")));

        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips label updates once finish() has been called, since the screen is going
                // away.
                if (isFinishing()) {
                    return;
                }
                // Integer division floors the remaining time, e.g. 59,400 ms gives 59, shown as
                // the resend text followed by "(59s)".
                int seconds = (int) (millisUntilFinished / 1000);
                tvResend.setText(resendText + "(" + seconds + "s)");
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                // Restores the plain label and main color, applies the feature-flag text color and
                // re-enables the link.
                tvResend.setText(resendText);
                tvResend.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_main")));
                FeatureFlagsManager.getInstance().updateTextViewColor(tvResend);
                tvResend.setEnabled(true);
            }
        }
                .start();
    }

    /**
     * Nulling the field makes repeat calls harmless, e.g. from onDestroy after startCountdown
     * already cancelled the old timer.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
