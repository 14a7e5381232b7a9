/*
 * First step of email registration: the user types the local part of an address, picks a domain
 * suffix from the configured list, requests a code and submits it. sendCaptcha assembles the full
 * address and opens the code dialog, whose result supplies the email ticket. nextStep gates on the
 * agreement checkbox, then emailCodeCheck verifies the code with the server and opens
 * EmailRegSetPwdWithCodeActivity with the ticket and address. A global callback registered in
 * onCreate and removed in onDestroy lets the password screen finish this one.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.login.EmailData;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.EditTextPaddingHelper;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSPopupWindow;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;
import com.gs.android.base.widget.UserAgreementHelper;

import java.util.HashMap;
import java.util.Map;

public class EmailRegWithCodeActivity extends EmailRegWithCodeBaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener {
    private EditText gsIdEtEmail;
    private EditText gsIdCaptcha;
    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;
    private CheckBox mCkAgreement;
    private TextView gsIdInputEmailSuffix;
    private CaptchaTextView captchaTextView;
    private GSPopupWindow gsPopupWindow;
    private View gsIdInputEmailSuffixLayout;
    private View gsIdLayoutInputEmail;
    /**
     * This is set by the code dialog's callback in sendCaptcha. It stays null until a code has
     * been requested, and after that only the latest result is kept.
     */
    private EmailData emailData;
    /**
     * Holds the full address assembled at the last sendCaptcha call, not the field's current text,
     * and it is what gets passed to the password screen.
     */
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_verify_code_registration"));
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_email_registration")), findViewById(ResourceUtil.getId(this, "gs_id_tv_email_code_registration_title")));
        initView();
        initEvent();
        initGlobalCallBack();
        OperationsTrackDataApi.pageViewEvent("register_v3", "page");
    }

    private void initView() {
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_code_suffix_layout"));
        gsIdEtEmail = findViewById(ResourceUtil.getId(this, "gs_id_et_email"));
        gsIdCaptcha = findViewById(ResourceUtil.getId(this, "gs_id_et_captcha"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputEmailSuffix = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        Button gsNextBt = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsNextBt);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtEmail);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdCaptcha);
        // Without a non-empty configured suffix list, the suffix view keeps its layout text and
        // gsPopupWindow stays null, so tapping the suffix in onClick does nothing. Otherwise the
        // first entry becomes the default suffix and the popup is sized 268 by 160 dp.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEmailList() != null && !GameModel.sdkConfig.getConfigEmailList().isEmpty()) {
            gsIdInputEmailSuffix.setText(GameModel.sdkConfig.getConfigEmailList().get(0));
            gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px(this, 268), DensityUtil.dip2px(this, 160), GameModel.sdkConfig.getConfigEmailList(), this);
            gsPopupWindow.setOutsideTouchable(true);
        }
        initRegisterWithTelTv();
        initUserAgreement();
        initEmailInputViewPadding();
        initCaptchaInputViewPadding(gsIdCaptcha, captchaTextView, 24);
    }

    private void initEmailInputViewPadding() {
        // The email field's padding is set against the suffix layout plus 10 dp and is bound to
        // the suffix text, which onItemSelect can change.
        EditTextPaddingHelper helper = EditTextPaddingHelper.with(this)
                .editText(gsIdEtEmail)
                .referenceView(gsIdInputEmailSuffixLayout)
                .extraPaddingDp(10)
                .build();
        helper.bindTextChangeListener(gsIdInputEmailSuffix);
        helper.apply();
    }

    private void initEvent() {
        gsIdInputEmailSuffixLayout.setOnClickListener(this);
        captchaTextView.setOnClickListener(v -> {
            sendCaptcha();
        });
    }

    private void sendCaptcha() {
        email = gsIdEtEmail.getText().toString().trim() + gsIdInputEmailSuffix.getText().toString();
        if (TextUtils.isEmpty(gsIdEtEmail.getText().toString().trim())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        OperationsTrackDataApi.clickEvent("register_v3", "send_code");
        // The lambda stores the returned EmailData, which emailCodeCheck later reads to get its
        // ticket.
        LoginService.INSTANCE.showEmailCaptchaCodeDialog(0, this, captchaTextView, email, emailData -> {
            this.emailData = emailData;
            OperationsTrackDataApi.apiEvent("register_v3", "check_success");
        });
    }

    private void initUserAgreement() {
        TextView tvProtocol = findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        if (tvProtocol == null || mCkAgreement == null) {
            return;
        }
        // A transparent highlight stops tapped spans from flashing a colored background, and
        // LinkMovementMethod below is what lets the spans receive clicks at all.
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
        FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);
        String readAndAgreed = getString(ResourceUtil.getStringId(this, "gs_string_read_and_agreed"));
        String userAgreement = getString(ResourceUtil.getStringId(this, "gs_string_user_agreement"));
        String privacyPolicy = getString(ResourceUtil.getStringId(this, "gs_string_privacy_policy"));
        tvProtocol.setText(getSpannableString(readAndAgreed, userAgreement, privacyPolicy));
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        UserAgreementHelper.applyDefaultCheckState(mCkAgreement);
    }

    /**
     * Builds the agreement sentence with up to three tap regions. Text before the agreement phrase
     * toggles the checkbox, and the two phrases open the agreement and privacy pages with tracked
     * clicks of type 1 and type 2. Any empty input yields an empty string.
     */
    private SpannableString getSpannableString(String readAndAgreed, String str1, String str2) {
        if (TextUtils.isEmpty(readAndAgreed) || TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(readAndAgreed);
        AgreeAndPolicyClickAbleSpan agreePolicySpan = new AgreeAndPolicyClickAbleSpan(this, v -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", OperationsTrackDataApi.createStringHashMap(
                    "type", "1",
                    "from", "3"
            ));
        });
        AgreeAndPolicyClickAbleSpan policyClickAbleSpan = new AgreeAndPolicyClickAbleSpan(this, v -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", OperationsTrackDataApi.createStringHashMap(
                    "type", "2",
                    "from", "3"
            ));
        });
        NormalClickAbleSpan normalSpanClick = new NormalClickAbleSpan(this, widget -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(!mCkAgreement.isChecked());
            }
        });
        // For "Agree to Terms and Privacy" with "Terms" and "Privacy", the toggle covers 0 to 9,
        // the agreement 9 to 14 and the privacy link 19 to 26. The text between the phrases and
        // after them carries no span.
        int agreeIndex = readAndAgreed.indexOf(str1);
        int agreeIndexLast = agreeIndex + str1.length();
        int policyIndex = readAndAgreed.indexOf(str2);
        int policyIndexLast = policyIndex + str2.length();
        // If either phrase is absent from the sentence, the plain sentence is returned with no
        // spans at all.
        if (agreeIndex == -1 || policyIndex == -1) {
            return new SpannableString(readAndAgreed);
        }
        // When the agreement phrase starts the sentence there is no leading text, so no toggle
        // span is set over an empty range.
        if (agreeIndex > 0) {
            spannableString.setSpan(normalSpanClick, 0, agreeIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(agreePolicySpan, agreeIndex, agreeIndexLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policyClickAbleSpan, policyIndex, policyIndexLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void nextStep(View view) {
        // The click is tracked before the check, with checked_agreement 2 when the box is
        // unchecked and 1 otherwise.
        OperationsTrackDataApi.clickEvent("register_v3", "next_step", OperationsTrackDataApi.createStringHashMap("checked_agreement", isAgreementUnChecked() ? "2" : "1"));
        if (isAgreementUnChecked()) {
            // In this branch emailCodeCheck runs only after the user agrees in the dialog, which
            // also ticks the checkbox.
            showAgreementDialog(this::emailCodeCheck, getString(ResourceUtil.getStringId(this, "gs_string_email_user_agreement_privacy_policy_tip")));
        } else {
            emailCodeCheck();
        }
    }

    private void emailCodeCheck() {
        if (TextUtils.isEmpty(gsIdEtEmail.getText().toString().trim())) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            return;
        }
        String captcha = gsIdCaptcha.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }
        // If no code has been requested yet, the ticket goes out as an empty string and the check
        // request is still made.
        String eMailTicket = "";
        EmailData emailData = this.emailData;
        if (emailData != null) {
            eMailTicket = emailData.eMailTicket;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email_ticket", eMailTicket);
        params.put("email_code", captcha);
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        // A separate copy is needed because eMailTicket is reassigned above, so the anonymous
        // callback cannot capture it.
        String emailTicket = eMailTicket;
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/check", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                OperationsTrackDataApi.apiEvent("register_v3", "code_check_result", OperationsTrackDataApi.createStringHashMap("result", "1"));
                // The password screen receives the ticket, the address stored by sendCaptcha and
                // the base activity's loginFrom. This activity stays open until that screen fires
                // the global finish callback.
                RouterProxy.getInstance().build("/emailRegistrationWithCodeLib/EmailRegSetPwdWithCodeActivity")
                        .withString("email_ticket", emailTicket)
                        .withString("email", EmailRegWithCodeActivity.this.email)
                        .withInt("login_from", loginFrom)
                        .navigation();
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> resultMap) {
                // On failure the server message is shown and tracked with its code, and the user
                // stays on this screen to try again.
                ToastUtils.showToast(msg);
                OperationsTrackDataApi.apiEvent("register_v3", "code_check_result", OperationsTrackDataApi.createStringHashMap(
                        "result", "2",
                        "code", String.valueOf(code),
                        "message", msg));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(gsIdInputEmailSuffixLayout)) {
            if (gsPopupWindow != null) {
                gsPopupWindow.setSelectColor(gsIdInputEmailSuffix.getText().toString());
                // The popup highlights the suffix currently shown and drops down 2 dp below the
                // whole email input row, not below the suffix view.
                gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail, 0, DensityUtil.dip2px(this, 2));
            }
        }
    }

    @Override
    public void onItemSelect(String text) {
        gsIdInputEmailSuffix.setText(text);
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

    /**
     * A missing checkbox counts as agreed, so layouts without it skip the agreement dialog.
     */
    public boolean isAgreementUnChecked() {
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback, String tip) {
        if (isFinishing()) return;
        // A dialog that is still showing is dismissed before the field is overwritten, so repeated
        // presses of next do not stack dialogs.
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();
        }
        String action = "0";
        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(this, tip, action);
        // If the checkbox is absent, the callback is not called even after agreeing. From nextStep
        // this method is reached only when the box exists and is unchecked.
        agreementPrivacyPolicyTipDialog.setAgreeListener(() -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(true);
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        agreementPrivacyPolicyTipDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the key keeps the registry from holding a callback that would finish this
        // destroyed activity.
        GlobalCallbackManager.getInstance().removeCallback("key_callback_reg_with_code_finish");
    }

    private void initGlobalCallBack() {
        // EmailRegSetPwdWithCodeActivity.finishChild fires this key, and the isFinishing check
        // skips a second finish when this screen is already closing.
        GlobalCallbackManager.getInstance().registerCallback("key_callback_reg_with_code_finish", params -> {
            if (!isFinishing()) {
                finish();
            }
        });
    }

}
