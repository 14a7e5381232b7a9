/*
 * Shows an email registration form: the user types the part before the domain, picks a domain
 * suffix from a configured list, and enters a password, then submits a registration request that
 * opens a confirmation screen on success. onCreate runs initData, initView and initEvent in that
 * order. initData reads the intent flags, picks the tracking page name and sets the title.
 * initView binds the views, fills the suffix popup, and wires the agreement text and the
 * password-check popup. Submission goes through nextStep(View), which may show an agreement dialog
 * whose agree action resumes the same path, and then nextStep(View, String), which validates
 * input, calls the task and resubmits with a recaptcha token when the server asks for one. The
 * suffix label's measured width sets the email field's right padding.
 */
package com.gs.android.accountreg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.base.widget.GSPasswordCheckPopWindow;
import com.gs.android.base.widget.GSPopupWindow;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.base.widget.NormalClickAbleSpan;
import com.gs.android.base.widget.SimpleTextWatcher;
import com.gs.android.base.widget.UserAgreementHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱注册界面
 */
public class EmailRegistrationActivity extends BaseActivity implements View.OnClickListener, GSPopupWindow.ListItemSelectListener {
    /**
     * Its text is appended to the typed local part to build the email. A text watcher on it
     * re-runs the padding update whenever the suffix changes.
     */
    private TextView gsIdInputEmailSuffix;
    private EditText gsIdEtUser;
    private EditText gsIdEtPwd;
    /**
     * Created only when GameModel.sdkConfig is non-null; otherwise it stays null, which is why
     * onClick checks it.
     */
    private GSPopupWindow gsPopupWindow;
    private View gsIdLayoutInputEmail;
    /**
     * Set from the intent extra in initData. It chooses the tracking page name and is forwarded to
     * the confirmation screen.
     */
    private boolean isFromLoginV2Menu = false;
    /**
     * Bound to gsIdEtPwd. dismissPopupWindow hides it on background taps, suffix taps and every
     * submit.
     */
    private GSPasswordCheckPopWindow passwordCheckPopWindow;

    /**
     * Stays null if initView returns early or the layout lacks it. isAgreementUnChecked then
     * reports false, so submission skips the agreement dialog.
     */
    private CheckBox mCkAgreement;

    //当前页面的埋点页面
    private String pageName = "";
    //从哪里打开注册页面
    protected int loginFrom = 2;
    /**
     * initEvent sets a listener on this view without a null check, so the layout must contain it.
     */
    private View rootView;
    /**
     * Both the suffix picker trigger and the source of the width used for the email field's right
     * padding.
     */
    private View gsIdInputEmailSuffixLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_registration"));
        // initView must run before initEvent, because initEvent uses rootView, which initView
        // assigns.
        initData();
        initView();
        initEvent();
    }

    public void initData() {
        boolean touristUpgrade = false;
        Intent intent = getIntent();
        if(intent != null ){
            isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu",false);
            touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
        // The tourist-upgrade flag wins over the menu flag. For example, touristUpgrade=true gives
        // "account_upgrade" whatever the menu flag is; otherwise the menu flag picks "register_v2"
        // or "register_v1".
        if (touristUpgrade) {
            pageName = "account_upgrade";
        } else {
            pageName = isFromLoginV2Menu ? "register_v2" : "register_v1";
        }
        // Logged once per creation, using the page name chosen just above.
        OperationsTrackDataApi.pageViewEventWithLogin(pageName, "0");
        // The title resource depends only on touristUpgrade. The title view may be null, and
        // initLogoTitleView receives it either way.
        String gsIdTvEmailRegistrationTitle = getString(ResourceUtil.getStringId(this, touristUpgrade ? "gs_string_title_bind_account" : "gs_string_email_registration"));
        TextView gsIdTvEmailRegistrationTitleTextView = findViewById(ResourceUtil.getId(this, "gs_id_tv_email_registration_title"));
        if (gsIdTvEmailRegistrationTitleTextView != null) {
            gsIdTvEmailRegistrationTitleTextView.setText(gsIdTvEmailRegistrationTitle);
        }
        initLogoTitleView(gsIdTvEmailRegistrationTitle, gsIdTvEmailRegistrationTitleTextView);
    }

    private void initView() {
        gsIdInputEmailSuffixLayout = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix_layout"));
        gsIdEtUser = findViewById(ResourceUtil.getId(this, "gs_id_et_user"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(this, "gs_id_et_pwd"));
        gsIdLayoutInputEmail = findViewById(ResourceUtil.getId(this, "gs_id_layout_input_email"));
        gsIdInputEmailSuffix = findViewById(ResourceUtil.getId(this, "gs_id_input_email_suffix"));
        Button gsIdBtNext = findViewById(ResourceUtil.getId(this, "gs_id_bt_next"));

        rootView = findViewById(ResourceUtil.getId(this, "rl_registration_root"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtNext);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUser);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);

        gsIdInputEmailSuffixLayout.setOnClickListener(this);

        // Returning here skips the popup, the tel link, the agreement text, the password popup
        // binding and the padding setup. passwordCheckPopWindow and mCkAgreement therefore stay
        // null.
        if (GameModel.sdkConfig == null) {
            return;
        }
        // Defaults the suffix to the first configured entry. A null or empty list keeps the
        // layout's own text.
        if (GameModel.sdkConfig.getConfigEmailList() != null && !GameModel.sdkConfig.getConfigEmailList().isEmpty())
            gsIdInputEmailSuffix.setText(GameModel.sdkConfig.getConfigEmailList().get(0));

        // The popup is 268x160 dp, lists the configured suffixes, and reports picks to
        // onItemSelect on this activity.
        gsPopupWindow = new GSPopupWindow(this, DensityUtil.dip2px(this, 268), DensityUtil.dip2px(this, 160), GameModel.sdkConfig.getConfigEmailList(), this);
        gsPopupWindow.setOutsideTouchable(true);
        boolean isFromLoginV2Menu = getIntent()!=null && getIntent().getBooleanExtra("from_loin_v2_menu",false);
        if(isFromLoginV2Menu){
            final TextView mRegWithTel = findViewById(ResourceUtil.getId(this, "gs_tv_reg_with_tel"));
            mRegWithTel.setVisibility(View.VISIBLE);

            // On these two platforms the tel link's visibility follows the SMS login switch; on
            // others it stays visible in the v2 menu case.
            if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm() ) {
                if(GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen()){
                    mRegWithTel.setVisibility(View.VISIBLE);
                }else{
                    mRegWithTel.setVisibility(View.GONE);
                }
            }
            // Produces the label text followed by a space and ">".
            mRegWithTel.setText(String.format("%s %s",getString(ResourceUtil.getStringId(this, "gs_string_rgist_with_tel")),">"));
            mRegWithTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes this screen, then routes to the tel login screen, passing loginFrom
                    // through unchanged.
                    finish();
                    Router.getInstance().build("/emailLogin/TelLoginActivityV2").withInt("login_from",loginFrom).navigation();
                    OperationsTrackDataApi.clickEventWithLogin("register_v2","switch_tel");
                }
            });
            // The cast needs the button's parent to be a RelativeLayout; otherwise it throws
            // ClassCastException. The 48dp bottom margin is applied only in the v2 menu case.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gsIdBtNext.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dip2px(mContext,48);
            gsIdBtNext.setLayoutParams(layoutParams);
        }

        initUserAgreement();

        passwordCheckPopWindow = findViewById(ResourceUtil.getId(this, "gs_id_password_check_popwindow"));
        passwordCheckPopWindow.bindView(gsIdEtPwd);

        initEmailInputViewPadding();
    }


    /**
     * 初始化EMail和输入框的paddingRight
     */
    private void initEmailInputViewPadding() {
        // The listener is registered first so later suffix changes adjust the padding. The first
        // update is posted because views report zero width until layout has run.
        registerEMailEtPaddingRightListener();
        if (gsIdEtUser == null) {
            return;
        }
        gsIdEtUser.post(new Runnable() {
            @Override
            public void run() {
                upDateEMailEtPaddingRight();
            }
        });
    }

    /**
     * 注册监听, 当@“xxx.com”内容有变化时
     */
    private void registerEMailEtPaddingRightListener() {
        if (gsIdInputEmailSuffix == null) {
            return;
        }
        gsIdInputEmailSuffix.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (gsIdInputEmailSuffix == null) {
                    return;
                }
                // Posted so the suffix layout is re-measured with the new text before its width is
                // read.
                gsIdInputEmailSuffix.post(new Runnable() {
                    @Override
                    public void run() {
                        upDateEMailEtPaddingRight();
                    }
                });
            }
        });
    }


    /**
     * 更新paddingRight
     */
    private void upDateEMailEtPaddingRight() {
        // The isFinishing check covers posted runnables that run after the activity has started
        // finishing.
        if (gsIdInputEmailSuffixLayout != null && gsIdEtUser != null && !isFinishing()) {
            // For example, a 120px suffix layout on a density-2 screen gives 120 + 20 = 140px
            // right padding, so typed text stops before the suffix.
            int paddingRight = gsIdInputEmailSuffixLayout.getWidth() + DensityUtil.dip2px(this, 10);
            gsIdEtUser.setPadding(gsIdEtUser.getPaddingLeft(), gsIdEtUser.getPaddingTop(), paddingRight, gsIdEtUser.getPaddingBottom());
        }
    }

    private void initEvent(){
        // Tapping the background hides the password rule popup.
        rootView.setOnClickListener(view -> {
            dismissPopupWindow();
        });
    }

    private void dismissPopupWindow() {
        if (passwordCheckPopWindow != null) {
            passwordCheckPopWindow.setVisibility(View.GONE);
        }
    }


    private void initUserAgreement() {
        TextView mTvProtocol = findViewById(ResourceUtil.getId(mContext, "gs_tv_protocol"));
        mCkAgreement = findViewById(ResourceUtil.getId(mContext, "gs_ck_protocol"));
        // If either view is missing, no agreement text is set and the checkbox keeps its layout
        // state.
        if (mTvProtocol != null && mCkAgreement != null) {
            // 设置成空，点击事件的时候就和背景一个颜色
            mTvProtocol.setHighlightColor(Color.TRANSPARENT);
            FeatureFlagsManager.getInstance().updateCheckBox(mCkAgreement);

            String ckText =  getString(ResourceUtil.getStringId(this, "gs_string_read_and_agreed"));
            String protocolUser = getString(ResourceUtil.getStringId(this, "gs_string_user_agreement"));
            String protocolPrivacy = getString(ResourceUtil.getStringId(this, "gs_string_privacy_policy"));

            mTvProtocol.setText(getSpannableString(ckText, protocolUser, protocolPrivacy));
            // Without LinkMovementMethod, the ClickableSpans set below would not receive taps.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

            UserAgreementHelper.applyDefaultCheckState(mCkAgreement);
        }
    }

    private SpannableString getSpannableString(String ckText, String protocolUser, String protocolPrivacy) {
        // If any of the three strings is empty, the label is blank and has no click targets.
        if (TextUtils.isEmpty(ckText) || TextUtils.isEmpty(protocolUser) || TextUtils.isEmpty(protocolPrivacy)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(ckText);

        AgreeAndPolicyClickAbleSpan spanAgree = new AgreeAndPolicyClickAbleSpan(this, v -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            // The type value differs between the two spans ("1" and "2"), so the same event name
            // records which link was tapped.
            HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("type", "1", "from", "3");
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", params);
        });

        AgreeAndPolicyClickAbleSpan spanPolicy = new AgreeAndPolicyClickAbleSpan(this, v -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("type", "2", "from", "3");
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", params);
        });

        NormalClickAbleSpan selectCheckBoxSpan = new NormalClickAbleSpan(this, v -> {
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(!mCkAgreement.isChecked());
            }
        });

        int startSpanAgree = ckText.indexOf(protocolUser);
        int endSpanAgree = startSpanAgree + protocolUser.length();
        int startSpanPrivacy = ckText.indexOf(protocolPrivacy);
        int endSpanPrivacy = startSpanPrivacy + protocolPrivacy.length();

        // If either name is absent from the sentence, plain unstyled text is returned.
        if (startSpanAgree == -1 || startSpanPrivacy == -1) {
            return new SpannableString(ckText);
        }

        // The text before the agreement name toggles the checkbox (0..25 in the example above).
        // The gap between the two names and any trailing text stay plain.
        if(startSpanAgree > 0){
            spannableString.setSpan(selectCheckBoxSpan, 0, startSpanAgree, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(spanAgree, startSpanAgree, endSpanAgree, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPolicy, startSpanPrivacy, endSpanPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void back(View view) {
        // The back button and the system back path both log the same "register"/"return" event.
        TrackDataApi.clickEvent("register", "return");
        finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
        TrackDataApi.clickEvent("register", "return");
    }

    //填充电子邮件
    public void nextStep(View view) {
        dismissPopupWindow();
        // Logged before the agreement check, with "2" when unchecked and "1" when checked, so both
        // outcomes are recorded.
        HashMap<String,String> hashMap =  OperationsTrackDataApi.createStringHashMap("checked_agreement",isAgreementUnChecked() ? "2" : "1");
        OperationsTrackDataApi.clickEventWithLogin(pageName,"next",hashMap);
        if(isAgreementUnChecked()){
            // Agreeing in the dialog ticks the box and re-enters the second nextStep with no
            // token, like a first attempt.
            showAgreementDialog(()-> nextStep(view,null),getString(ResourceUtil.getStringId(this,"gs_string_email_user_agreement_privacy_policy_tip")));
            return;
        }
        nextStep(view,null);
    }

    /**
     * 可以重写
     */
    public void showAgreementDialog(ILoginAgreementPrivacyPolicyTipCallback callback,String toastString){
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Any dialog already showing is dismissed, so at most one is visible at a time.
        if (agreementPrivacyPolicyTipDialog != null && agreementPrivacyPolicyTipDialog.isShowing()) {
            agreementPrivacyPolicyTipDialog.dismiss();
        }
        agreementPrivacyPolicyTipDialog = new LoginAgreementPrivacyPolicyTipDialog(this,toastString,"0");
        agreementPrivacyPolicyTipDialog.setAgreeListener(()->{
            // 修改checkbox选择
            if (mCkAgreement != null) {
                mCkAgreement.setChecked(true);
                if (callback!=null){
                    callback.onAgree();
                }
            }});
        agreementPrivacyPolicyTipDialog.show();
    }
    private LoginAgreementPrivacyPolicyTipDialog agreementPrivacyPolicyTipDialog;

    /**
     * 是否没有选用户协议
     * @return true-没有选，false-选了
     */
    public boolean isAgreementUnChecked(){
        // A null checkbox counts as agreed.
        return mCkAgreement != null && !mCkAgreement.isChecked();
    }

    //填充电子邮件
    public void nextStep(View view,String recaptchaToken) {

            final String email  =  gsIdEtUser.getText().toString().trim()
                            + gsIdInputEmailSuffix.getText().toString();

            final String pwd = gsIdEtPwd.getText().toString();
            // Only the local part is checked for emptiness, so a suffix alone never passes.
            if (TextUtils.isEmpty(gsIdEtUser.getText().toString().trim())) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_email")));
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            } else {
                EmailRegistrationTask emailRegistrationTask = new EmailRegistrationTask();

                final String accessKey;
                // An upgrade sends the current user's access key (empty when there is no user)
                // with emailType "2". Otherwise the key is null and emailType is "0".
                boolean touristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
                final String emailType;
                if (touristUpgrade) {
                    User user = UserModel.getInstance().getUser();
                    accessKey = user != null ? user.getAccessKey() : "";
                    emailType = "2";
                } else {
                    accessKey = null;
                    emailType = "0";
                }

                // recaptchaToken is null on the first attempt and carries the token on a retry
                // after the recaptcha challenge.
                emailRegistrationTask.execute(email.trim(), pwd, recaptchaToken,emailType, accessKey, new BasicHttpCallback(this) {
                    @Override
                    public void onRequestSuccess(Map<String, Object> result) {
                        // Success requires a String "email_ticket". Anything else is handled as a
                        // data error, tracked with code 30000.
                        if (result != null && result.containsKey("email_ticket") && result.get("email_ticket") instanceof String) {
                            String emailTicket = (String) result.get("email_ticket");
                           // Forwards the entry-point flags and the pay bundle from this screen's
                           // intent along with the credentials and the ticket.
                           Router.getInstance().build("/emailRegistration/EmailRegConfirmActivity")
                                    .withString("email", email)
                                    .withString("email_type", emailType)
                                    .withString("email_ticket", emailTicket)
                                    .withBoolean("touristUpgrade", touristUpgrade)
                                    .withString("access_key", accessKey)
                                    .withString("pwd", pwd)
                                    .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center",false))
                                    .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                                    .withBoolean("from_game", getIntent().getBooleanExtra("from_game",false))
                                    .withBoolean("from_loin_v2_menu", isFromLoginV2Menu)
                                    .navigation();
                            return;
                        }
                        ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                        TrackDataApi.registerResult(false, 30000, "data_error");
                        HashMap<String, String> hashMap = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error");
                        OperationsTrackDataApi.apiEvent(pageName, "finish", hashMap);
                    }

                    @Override
                    public void onRequestFailed(int status, String message, Map<String, Object> result) {
                        // 需要人机验证
                        if(status == 200007 && result != null){
                            RecaptchaManager.recaptcha(result, new RecaptchaResultCallBack() {
                                @Override
                                public void onSuccess(String token) {
                                    nextStep(view,token);
                                }

                                @Override
                                public void onFail() {
                                    HashMap<String,String> hashMap =  OperationsTrackDataApi.createStringHashMap("result","2","code",String.valueOf(11000));
                                    OperationsTrackDataApi.apiEvent(pageName, "finish", hashMap);
                                }
                            });
                            return;
                        }
                        // Other failures log the status and message, then toast the server
                        // message.
                        HashMap<String, String> hashMap = OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(status), "message", message);
                        OperationsTrackDataApi.apiEvent(pageName, "finish", hashMap);
                        ToastUtils.showToast(message);
                    }
                });
            }
    }

    @Override
    public void onClick(View v) {
        // Only the suffix layout is registered with this listener in initView.
        if(v.equals(gsIdInputEmailSuffixLayout)){
            dismissPopupWindow();
            if (gsPopupWindow != null) {
                // Highlights the current suffix, then anchors the popup 2dp below the email input
                // row.
                gsPopupWindow.setSelectColor(gsIdInputEmailSuffix.getText().toString());
                gsPopupWindow.showAsDropDown(gsIdLayoutInputEmail, 0, DensityUtil.dip2px(this, 2));
                OperationsTrackDataApi.clickEventWithLogin(pageName,"show_more");
            }
        }
    }

    @Override
    public void onItemSelect(String string) {
        // Setting the text fires the suffix watcher, which re-posts the padding update.
        gsIdInputEmailSuffix.setText(string);
        HashMap<String,String> hashMap = OperationsTrackDataApi.createStringHashMap("type",string);
        OperationsTrackDataApi.clickEventWithLogin(pageName,"email_type_choose",hashMap);
    }
}
