/*
 * Presents a login screen with two tabs: one signs in with an account and password, the other with
 * a phone number and an SMS code. onCreate builds the views in initView and then attaches the
 * input listeners in initEvent. The account path sends its request through LoginTask in
 * loginSubmit. The phone path gets an SMS ticket in sendCaptcha and posts it with the typed code
 * in telLogin. Both paths handle failure the same way: return code 800011 with uid and access_key
 * opens a BSRevokeRoleDialog whose confirm reaches onRevokeRoleConfirm, and 200007 runs a
 * recaptcha and retries with its token. The phone number, country id and SMS ticket are saved
 * through RegCompManager so a later visit can restore them for telLogin.
 */
package com.gs.android.accountloginlib.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.model.LoginTask;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.CountryListData;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.service.AiHelpService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.EditTextPaddingHelper;
import com.gs.android.base.utils.RegCompManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSDrowdownWindow;
import com.gs.android.base.widget.GSRecycleDropDownWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks on the clear and dropdown icons, the revoke dialog's confirm and cancel,
 * and suffix picks from the account dropdown through onItemSelect.
 */
public class EmailLoginActivity extends BaseActivity implements View.OnClickListener, BSRevokeRoleDialog.DeleteRoleConfirmListener,
        GSDrowdownWindow.ListItemSelectListener {
    /**
     * Minimum gap in milliseconds between two account-login submits that loginSubmit will accept.
     */
    private static final long DEFAULT_TIME = 3000;
    /**
     * Time of the last accepted submit. It starts at 0, so the first tap always passes the gate,
     * because currentTimeMillis is far above 3000.
     */
    private long lastTime = 0;

    private EditText gsIdEtUsername;
    private EditText gsIdEtPwd;
    private ImageView gsIdEtUsernameClear;
    private View gsIdEtPwdClear;
    private GSDrowdownWindow gsDrowdownWindow;
    private ImageView gsIdEtUsernameDropdown;
    private TextView gsEmailLogin;
    private TextView gsTelLogin;
    /**
     * Only read by the dropdown icon in onClick; when it is null or empty, the dropdown opens with
     * whatever data it last held.
     */
    private List<String> historyAccounts;
    private LoginTask loginTask;
    private TextView gsIdFindPwd;
    private FrameLayout gsEmailFlLogin;
    private FrameLayout gsTelFlLogin;
    private EditText mEtTel, mEtCaptcha;
    private CaptchaTextView captchaTextView;
    private LinearLayout mLlTelStuff;
    private TextView errorHintTextView;
    private EditTextPaddingHelper captchaPaddingHelper;
    private GSRecycleDropDownWindow gsTelDrowdownWindow;
    /**
     * Country id sent with SMS requests and saved with the phone record. It stays 0 unless the
     * default country, a restored record or a pick in the country dropdown sets it.
     */
    private int countryId;
    private TextView mTvTelStuff;
    /**
     * Result of the last SMS send, or a ticket restored from a saved record. telLogin reads its
     * ticket and the error-hint tap reads its customerServiceGuide flag; it is null until one of
     * these sets it.
     */
    private SmsData smsData;
    /**
     * Records which path failed last: 0 for the account login and 6 for the phone login. It is set
     * before the revoke dialog can open, so onRevokeRoleConfirm and onRevokeRoleCancel report
     * method "1" with type "6", or method "2" with type "8".
     */
    private int currentLoginType = -1;
    private Button mTelLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view below are resolved by resource name at run time through
        // ResourceUtil rather than through generated R fields.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_login"));
        setLogoTitle(getString(ResourceUtil.getStringId(this, "gs_string_sign_in_with_account")));
        // initView must run before initEvent, because initEvent attaches listeners to views
        // located here. The saved username is also set before its text watcher exists, so
        // restoring it neither clears the password nor opens the suffix dropdown.
        initView();
        initEvent();
        TrackDataApi.pageViewEvent("login_account", "login_account");
    }

    private void initView() {
        gsIdEtUsername = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username"));
        // On this platform variant, only the username hint text changes; the rest of the screen is
        // the same.
        if (GameModel.getCurrentPlatform().is8877PlatForm()) {
            gsIdEtUsername.setHint(ResourceUtil.getStringId(this, "gs_string_input_xm_account"));
        }
        gsDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_dropdown_view"));
        gsIdFindPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_find_pwd"));
        gsIdEtPwd = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd"));
        Button mLoginButton = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_login"));

        // Feature flags restyle the login button and both inputs before any text is shown.
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mLoginButton);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtUsername);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdEtPwd);

        gsIdEtUsernameClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_clear"));
        gsIdEtUsernameClear.setVisibility(View.GONE);
        gsIdEtUsernameDropdown = findViewById(ResourceUtil.getId(mContext, "gs_id_et_username_dropdown"));
        gsIdEtUsernameDropdown.setOnClickListener(this);
        gsIdEtPwdClear = findViewById(ResourceUtil.getId(mContext, "gs_id_et_pwd_clear"));
        gsIdEtUsernameClear.setOnClickListener(this);
        gsIdEtPwdClear.setOnClickListener(this);
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setListItemSelectListener(this);
        }
        SimpleDataModel simpleDataModel = new SimpleDataModel(this);
        // The history dropdown icon starts hidden.
        gsIdEtUsernameDropdown.setVisibility(View.GONE);
        gsIdEtUsernameClear.setImageResource(ResourceUtil.getDrawableId(mContext, "gs_close"));
        gsIdFindPwd.setText(ResourceUtil.getStringId(this, "gs_string_forget_pwd"));
        // Prefills the account that saveAccount stored after an earlier successful login; the
        // clear icon is shown only when there is text to clear.
        String username = simpleDataModel.getUsername();
        if (!TextUtils.isEmpty(username)) {
            gsIdEtUsername.setText(username);
            gsIdEtUsernameClear.setVisibility(View.VISIBLE);
        }

        // This must run before the country block below, because it assigns gsTelDrowdownWindow,
        // which the country list is loaded into.
        initLoginMethodView();

        mEtTel = findViewById(ResourceUtil.getId(mContext, "gs_id_et_tel"));
        mEtCaptcha = findViewById(ResourceUtil.getId(mContext, "gs_id_et_captcha"));
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtTel);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(mEtCaptcha);
        mLlTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_input_tel_ll"));
        mTvTelStuff = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_suffix"));
        // Loads the country list into the picker and takes the default country's code and id. If
        // either is absent, the suffix keeps its layout text and countryId stays 0.
        if (GameModel.countryListData != null) {
            if (GameModel.countryListData.getCountryList() != null && GameModel.countryListData.getCountryList().size() > 0) {
                gsTelDrowdownWindow.setData(GameModel.countryListData.getCountryList());
            }
            if (GameModel.countryListData.getDefaultCountry() != null) {
                mTvTelStuff.setText(GameModel.countryListData.getDefaultCountry().getCountryCodeWithString());
                countryId = GameModel.countryListData.getDefaultCountry().getCountryId();
            }
        }
        // Tapping the country-code area toggles the country dropdown open or closed.
        mLlTelStuff.setOnClickListener((v) -> {
            if (gsTelDrowdownWindow.getVisibility() == View.VISIBLE) {
                gsTelDrowdownWindow.setVisibility(View.GONE);
            } else {
                gsTelDrowdownWindow.setVisibility(View.VISIBLE);
            }
        });
        captchaTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_ct_captcha_gain"));
        errorHintTextView = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_error_hint"));

        // 尝试加载补偿的数据，异常时忽略
        try {
            // Runs after the default country has been applied, so a valid restored record
            // overrides the default code and id.
            restoreCompensationData();
        } catch (Throwable e) {

        }

        // Pads the captcha input by the width of the send-code view plus 24 dp, so typed digits do
        // not run under it. The padding is applied once here and again whenever the phone tab is
        // shown.
        captchaPaddingHelper = EditTextPaddingHelper.with(this)
                .editText(mEtCaptcha)
                .referenceView(captchaTextView)
                .extraPaddingDp(24)
                .build();
        captchaPaddingHelper.bindTextChangeListener(captchaTextView);
        captchaPaddingHelper.apply();
    }

    /**
     * 恢复上次保存的手机号、国家区号和短信票据
     */
    private void restoreCompensationData() {
        // Reads the record that sendCaptcha saved: content holds the phone, stuff holds the
        // country id as text, and token holds the SMS ticket. Nothing is restored when there is no
        // record or no country list to check it against.
        RegCompManager.RegData regData = RegCompManager.getInstance().getValidData(RegCompManager.CONTENT_PHONE_KEY);
        if (regData == null || GameModel.countryListData == null ||
                GameModel.countryListData.getCountryList() == null ||
                GameModel.countryListData.getCountryList().isEmpty()) {
            return;
        }
        String countryIdString = regData.stuff;
        int mCountryId = 0;
        // A country id that does not parse ends the restore and leaves the record in place.
        try {
            mCountryId = Integer.parseInt(countryIdString);
        } catch (Throwable e) {
            return;
        }
        String countryCode = "";
        List<CountryListData.CountryData> countryList = GameModel.countryListData.getCountryList();
        // Looks up the saved id in the current country list. For example, a saved "42" is restored
        // only if some entry has country id 42; the first match supplies the displayed code.
        for (CountryListData.CountryData countryData : countryList) {
            if (countryData != null && countryData.getCountryId() == mCountryId) {
                countryCode = countryData.getCountryCodeWithString();
                break;
            }
        }
        if (TextUtils.isEmpty(countryCode)) { // 无效的国家区号，清理
            clearCompensationData();
            return;
        }
        // The phone field is set only when the saved phone is non-empty. The ticket is restored
        // into a fresh SmsData either way, so telLogin can send it without a new SMS.
        String phone = regData.content;
        if (!TextUtils.isEmpty(phone)) {
            mEtTel.setText(phone);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            mTvTelStuff.setText(countryCode);
            countryId = mCountryId;
        }
        smsData = new SmsData();
        smsData.smsTicket = regData.token;
    }

    /**
     * Wires the two tabs, the country picker and the phone-login button. It runs inside initView,
     * before the captcha padding helper exists.
     */
    private void initLoginMethodView() {
        gsEmailLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_login"));
        gsTelLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_tel_login"));
        gsEmailFlLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_fl_email_login"));
        gsTelFlLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_fl_tel_login"));
        mTelLoginButton = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_bind"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mTelLoginButton);
        gsTelDrowdownWindow = findViewById(ResourceUtil.getId(mContext, "gs_id_gs_tel_dropdown_view"));
        // Picking a country closes the list and updates both the shown code and countryId; a null
        // pick only closes the list.
        gsTelDrowdownWindow.setListItemSelectListener((data) -> {
            gsTelDrowdownWindow.setVisibility(View.GONE);
            if (data != null) {
                mTvTelStuff.setText(data.getCountryCodeWithString());
                countryId = data.getCountryId();
            }
        });
        // Both tabs share one handler, which tells them apart by the clicked view.
        gsEmailLogin.setOnClickListener(v -> showEmailLogin(v));
        gsTelLogin.setOnClickListener(v -> showEmailLogin(v));
        // The simulated click makes the account tab the starting state and fires that tab's
        // page-view tracking.
        gsEmailLogin.performClick();
        // Tracks the tap as method "2", then logs in by phone without a recaptcha token.
        mTelLoginButton.setOnClickListener(v -> {
                    Map<String, String> params = OperationsTrackDataApi.createStringHashMap("method", "2");
                    OperationsTrackDataApi.clickEvent("classic_login", "login", params, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                    telLogin(null);
                }
        );
    }

    /**
     * Handles both tabs despite its name. The clicked view decides which frame is visible, which
     * label is dark and bold, and which account-type codes are tracked; any other view is ignored.
     * Both branches close both dropdowns, so a list opened on one tab is not left over the other.
     */
    private void showEmailLogin(View v) {
        int unselectedTabColor = ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_9499A0"));
        int selectedTabColor = ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_18191C"));
        if (v.equals(gsEmailLogin)) {
            gsTelFlLogin.setVisibility(View.GONE);
            gsEmailFlLogin.setVisibility(View.VISIBLE);
            gsTelLogin.setTextColor(unselectedTabColor);
            gsEmailLogin.setTextColor(selectedTabColor);
            gsTelLogin.setTypeface(null, Typeface.NORMAL);
            gsEmailLogin.setTypeface(null, Typeface.BOLD);
            gsTelDrowdownWindow.setVisibility(View.GONE);
            gsDrowdownWindow.setVisibility(View.GONE);
            TrackDataApi.chooseAccountType("6");
            OperationsTrackDataApi.chooseAccountType("3");
            Map<String, String> params = OperationsTrackDataApi.createStringHashMap("method", "1");
            OperationsTrackDataApi.pageViewEvent("classic_login", "0", params, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        } else if (v.equals(gsTelLogin)) {
            gsTelFlLogin.setVisibility(View.VISIBLE);
            gsEmailFlLogin.setVisibility(View.GONE);
            // This is null during the first, simulated click from initLoginMethodView. On later
            // clicks it recomputes the captcha padding now that the phone frame is visible.
            if (captchaPaddingHelper != null) {
                captchaPaddingHelper.apply();
            }

            gsEmailLogin.setTextColor(unselectedTabColor);
            gsTelLogin.setTextColor(selectedTabColor);
            gsEmailLogin.setTypeface(null, Typeface.NORMAL);
            gsTelLogin.setTypeface(null, Typeface.BOLD);
            gsTelDrowdownWindow.setVisibility(View.GONE);
            gsDrowdownWindow.setVisibility(View.GONE);
            TrackDataApi.chooseAccountType("8");
            OperationsTrackDataApi.chooseAccountType("5");
            Map<String, String> params = OperationsTrackDataApi.createStringHashMap("method", "2");
            OperationsTrackDataApi.pageViewEvent("classic_login", "0", params, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        }
    }


    private void initEvent() {
        // Holds the suggestions for the current username text; it is cleared and refilled on every
        // change and then handed to the dropdown.
        List<String> oldEmailList = new ArrayList<>();
        gsIdEtUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moving to the next field hides the username clear icon and the suffix list.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    if (gsDrowdownWindow != null) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    }
                }
                // Returning false lets the default editor action, such as moving focus, still
                // happen.
                return false;
            }
        });
        gsIdEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Any edit of the username empties the password, including edits made by
                // onItemSelect and by the clear icon.
                String content = gsIdEtUsername.getText().toString();
                gsIdEtPwd.setText("");
                if (content.length() > 0) {
                    oldEmailList.clear();
                    String tPrefix = "";
                    String suffix = "";
                    // Splits at the first "@". For "ann@ma", the prefix is "ann" and the suffix is
                    // "@ma", and only configured entries containing "@ma" are kept.
                    if (content.contains("@")) {
                        tPrefix = content.substring(0, content.indexOf("@"));
                        suffix = content.substring(content.indexOf("@"));
                        if (GameModel.sdkConfig != null) {
                            for (String s : GameModel.sdkConfig.getConfigEmailList()) {
                                if (s.contains(suffix)) {
                                    oldEmailList.add(s);
                                }
                            }
                        }
                    } else {
                        tPrefix = content;
                    }
                    final String prefix;
                    // A prefix over 8 characters is shortened for display, so "abcdefghij" shows
                    // as "abcdefgh...". onItemSelect rebuilds the value from the field itself, so
                    // the "..." never reaches the input.
                    if (tPrefix.length() > 8) {
                        prefix = tPrefix.substring(0, 8) + "...";
                    } else {
                        prefix = tPrefix;
                    }

                    // Four cases. An "@" with no match hides the list. No "@" shows every
                    // configured entry. A single match equal to the typed suffix means the suffix
                    // is already complete, so the list hides. Otherwise the matches are shown.
                    if (oldEmailList.size() == 0 && content.contains("@")) {
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setVisibility(View.GONE);
                        }
                    } else if (oldEmailList.size() == 0 && !content.contains("@")) {
                        if (GameModel.sdkConfig != null) {
                            oldEmailList.addAll(GameModel.sdkConfig.getConfigEmailList());
                        }
                        //跳出suffix的弹窗等
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setData(prefix, oldEmailList);
                            gsDrowdownWindow.setVisibility(View.VISIBLE);
                        }
                    } else if (oldEmailList.size() == 1 && oldEmailList.get(0).equals(suffix)) {
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setVisibility(View.GONE);
                        }
                    } else {
                        if (gsDrowdownWindow != null) {
                            gsDrowdownWindow.setData(prefix, oldEmailList);
                            gsDrowdownWindow.setVisibility(View.VISIBLE);
                        }
                    }
                    // Any non-empty text shows the clear icon, whichever dropdown case applied.
                    gsIdEtUsernameClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtUsernameClear.setVisibility(View.GONE);
                    if (gsDrowdownWindow != null) {
                        gsDrowdownWindow.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gsIdEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The password clear icon is visible exactly while the password has text.
                if (gsIdEtPwd.getText().length() > 0) {
                    gsIdEtPwdClear.setVisibility(View.VISIBLE);
                } else {
                    gsIdEtPwdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The send-code view starts the SMS flow on tap.
        captchaTextView.setOnClickListener((v) -> {
            sendCaptcha();
        });

        if (errorHintTextView != null) {
            errorHintTextView.setOnClickListener((v) -> {
                // Acts only when the last send asked for customer-service guidance. This is the
                // same flag that gives the hint its alternate color in sendCaptcha.
                if (smsData != null && smsData.customerServiceGuide == 1) {
                    AiHelpService.INSTANCE.showAllFAQSections(EmailLoginActivity.this, "", "", "", "");
                }
            });
        }
    }

    /**
     * Closes both dropdowns when the background is tapped. It has the public View-argument
     * signature that layout onClick attributes require.
     */
    public void rootClicked(View view) {
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
        if (gsTelDrowdownWindow != null) {
            gsTelDrowdownWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks the return before finishing the screen.
     */
    public void back(View v) {
        TrackDataApi.clickEvent("login_account", "return");
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back finishes through the superclass first, then tracks the same return event as
        // the back view.
        super.onBackPressed();
        TrackDataApi.clickEvent("login_account", "return");
    }

    public void register(View view) {
        try {
            OperationsTrackDataApi.clickEventWithLogin("classic_login", "register");
            // When the config says to degrade registration, the screen is closed instead of
            // opening a registration page.
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigRegisterDegradeStrategy()) {
                TrackDataApi.clickEvent("classic_login", "register_downgrade");
                finish();
                return;
            }
            TrackDataApi.clickEvent("login_account", "register");
            // A feature flag chooses between the code-verified registration route and the plain
            // one.
            if (FeatureFlagsManager.getInstance().isEmailVerifyCodeRegistration()) {
                RouterProxy.getInstance().build("/emailRegistrationWithCodeLib/EmailRegistrationWithCodePwd").navigation();
            } else {
                Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").navigation();
            }
        } catch (Throwable e) {
            // Any failure in routing or tracking is printed, and the screen stays open.
            e.printStackTrace();
        }
    }

    public void forgetPwd(View view) {
        try {
            TrackDataApi.clickEvent("login_account", "pwd");
            OperationsTrackDataApi.clickEventWithLogin("classic_login", "forget_pwd");
            Router.getInstance().build("/forgetPwd/ForgetPwdActivity").navigation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the tap as method "1", then submits without a recaptcha token. The recaptcha retry
     * calls the two-argument form directly, so it is not counted as a second click.
     */
    public void loginSubmit(final View view) {
        Map<String, String> params = OperationsTrackDataApi.createStringHashMap("method", "1");
        OperationsTrackDataApi.clickEvent("classic_login", "login", params, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        loginSubmit(view, null);
    }

    public void loginSubmit(final View view, String recaptchaToken) {
        long currentTime = System.currentTimeMillis();
        // Accepts at most one submit per 3000 ms. lastTime is updated before the fields are
        // checked, so after a tap at t=0 with an empty password shows a toast, a tap at t=2000
        // does nothing. A recaptcha retry passes through the same gate.
        if (currentTime - lastTime > DEFAULT_TIME) {
            lastTime = currentTime;
            final String username = gsIdEtUsername.getText().toString();
            String pwd = gsIdEtPwd.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showToast(GameModel.getCurrentPlatform().getLoginTip(this));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
                return;
            }
            // LoginTask receives the username, the password and the recaptcha token, which is null
            // on the first attempt.
            new LoginTask().execute(username, pwd, recaptchaToken,
                    new SimpleHttpCallback<User>(User.class, this, true) {
                        @Override
                        public void onRequestSuccess(User data) {
                            // A reply without a uid is tracked in both trackers as code 30000 with
                            // message data_error, and the generic error text is shown.
                            if (data == null || TextUtils.isEmpty(data.getUid())) {
                                Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "1", "result", "2", "code", String.valueOf(30000), "message", "data_error");
                                OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                                ToastUtils.showToast(EmailLoginActivity.this.mContext.getString(ResourceUtil.getStringId(EmailLoginActivity.this.mContext, "gs_string_unknown_error")));
                                TrackDataApi.loginResult("6", false, 30000, "data_error");
                                return;
                            }
                            // Login type 0 marks the account path, the same value the failure
                            // handler puts in currentLoginType. The username is remembered for the
                            // next visit, then the user is saved and the agreement check runs.
                            data.setLoginType(0);
                            data.setLoginFrom("classic_login");
                            saveAccount(EmailLoginActivity.this, username, "");
                            TrackDataApi.loginResult("6", true, 0, "");
                            UserModel.getInstance().saveUser(data);
                            Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "1", "result", "1");
                            OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                            AgreementTask.check(EmailLoginActivity.this);
                        }

                        @Override
                        public void onRequestFailed(int returnCode, String returnMessage, Map<String, Object> extraMap) {
                            // Set before any branch below, because the revoke dialog's callbacks
                            // read it later to pick the tracking codes.
                            currentLoginType = 0;
                            CollectionApi.login(false, currentLoginType, false, returnCode, returnMessage);
                            // Code 800011 with both uid and access_key opens the revoke dialog and
                            // stops here. Without both keys it falls through to the generic error
                            // handling. id_token is optional and stays empty when it is absent or
                            // not a String.
                            if (returnCode == 800011 && extraMap != null) {
                                if (extraMap.containsKey("uid") && extraMap.containsKey("access_key")) {
                                    String uid = (String) extraMap.get("uid");
                                    String accessKey = (String) extraMap.get("access_key");
                                    String idToken = "";
                                    if (extraMap.get("id_token") instanceof String) {
                                        idToken = (String) extraMap.get("id_token");
                                    }
                                    // No dialog is shown once the activity is finishing, so it is
                                    // not attached to a closing window.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(EmailLoginActivity.this, true, uid, accessKey, idToken);
                                    bsRevokeRoleDialog.setConfirmListener(EmailLoginActivity.this);
                                    bsRevokeRoleDialog.show();
                                    return;
                                }
                            }

                            if (returnCode == 200007 && extraMap != null) {
                                // Code 200007 hands extraMap to RecaptchaManager. A solved
                                // challenge resubmits through loginSubmit with the token; a failed
                                // one is tracked as code 11000 and shows no toast.
                                RecaptchaManager.recaptcha(extraMap, new RecaptchaResultCallBack() {
                                    @Override
                                    public void onSuccess(String token) {
                                        loginSubmit(view, token);
                                    }

                                    @Override
                                    public void onFail() {
                                        Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "1", "result", "2", "code", String.valueOf(11000));
                                        OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                                        TrackDataApi.loginResult("6", false, 11000, "");
                                    }
                                });
                                return;
                            }
                            // Any other failure is tracked with the server's code and message, and
                            // that message is shown as a toast.
                            Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "1", "result", "2", "code", String.valueOf(returnCode), "message", returnMessage);
                            OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                            TrackDataApi.loginResult("6", false, returnCode, returnMessage);
                            ToastUtils.showToast(returnMessage);
                        }
                    });
        }
    }

    @Override
    public void onRevokeRoleConfirm(final String uid, final String accessKey, String idToken) {
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", accessKey).newParam("uid", uid)
                .build();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", params,
                new SimpleHttpCallback<User>(User.class, this) {

                    @Override
                    public void onRequestSuccess(User data) {
                        // A restore reply without a uid is tracked as code 30000; TrackDataApi
                        // gets the message restore_user_data_error.
                        if (data == null || TextUtils.isEmpty(data.getUid())) {
                            Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "2", "code", String.valueOf(30000), "message", "data_error");
                            OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                            ToastUtils.showToast(EmailLoginActivity.this.mContext.getString(ResourceUtil.getStringId(EmailLoginActivity.this.mContext, "gs_string_unknown_error")));
                            TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 30000, "restore_user_data_error");
                            return;
                        }
                        // The restored user keeps the failed path's login type. It takes the
                        // access key and id token from the failed login's reply before being
                        // saved.
                        data.setLoginType(currentLoginType);
                        data.setLoginFrom("classic_login");
                        TrackDataApi.loginResult((currentLoginType == 0) ? "6" : "8", true, 0, "");
                        data.setAccessKey(accessKey);
                        data.setIdToken(idToken);
                        UserModel.getInstance().saveUser(data);
                        ToastUtils.showToast(EmailLoginActivity.this.getString(ResourceUtil.getStringId(EmailLoginActivity.this, "gs_string_revoke_account_success")));
                        Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "1");
                        OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                        // The agreement check is wrapped so that a throw after the user is saved
                        // only prints the error.
                        try {
                            AgreementTask.check(EmailLoginActivity.this);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFailed(int returnCode, String returnMessage, Map<String, Object> extraMap) {
                        // A failed restore is tracked as 11001 in TrackDataApi, but with the
                        // server's own code and message in OperationsTrackDataApi.
                        TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 11001, "");
                        Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "2", "code", String.valueOf(returnCode), "message", returnMessage);
                        OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                        ToastUtils.showToast(returnMessage);
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Cancelling the revoke is tracked as 11002 in TrackDataApi and as code -1 with message
        // revoke_role_cancel in OperationsTrackDataApi; nothing is shown.
        TrackDataApi.loginResult(currentLoginType == 0 ? "6" : "8", false, 11002, "");
        Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", currentLoginType == 0 ? "1" : "2", "result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel");
        OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
    }

    @Override
    public void onClick(View v) {
        // Emptying the username also clears the password through the username watcher. The
        // password clear icon hides itself directly, since its own watcher would also hide it.
        if (v.equals(gsIdEtUsernameClear)) {
            gsIdEtUsername.setText("");
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.GONE);
            }
        } else if (v.equals(gsIdEtPwdClear)) {
            gsIdEtPwd.setText("");
            gsIdEtPwdClear.setVisibility(View.GONE);
        } else if (v.equals(gsIdEtUsernameDropdown)) {
            // Loads the history list only when it has entries, then opens the dropdown in every
            // case.
            if (historyAccounts != null && historyAccounts.size() > 0) {
                if (gsDrowdownWindow != null) {
                    gsDrowdownWindow.setData("", historyAccounts);
                }
            }
            if (gsDrowdownWindow != null) {
                gsDrowdownWindow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemSelect(String str) {
        String content = gsIdEtUsername.getText().toString();
        if (content.contains("@")) {
            String prefix = content.substring(0, content.indexOf("@"));
            String newVal = prefix + str;
            gsIdEtUsername.setText(newVal);
        } else {
            gsIdEtUsername.setText(content + str);
        }
        // Moves the caret to the end of the rebuilt address.
        gsIdEtUsername.setSelection(gsIdEtUsername.getText().toString().length());
        // setText above re-ran the username watcher, which may have reopened the list, so the list
        // is hidden again afterwards.
        if (gsDrowdownWindow != null) {
            gsDrowdownWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Stores only the username through SimpleDataModel; initView reads it back on the next visit.
     */
    public void saveAccount(Context context, String username, String password) {
        SimpleDataModel simpleDataModel = new SimpleDataModel(context);
        simpleDataModel.saveUsername(username);
    }

    private void sendCaptcha() {
        // A phone number is required before TelCaptchaManager is called. It receives the number
        // and the country id, drives captchaTextView, and calls back with the send result.
        final String tel = mEtTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        TelCaptchaManager.showTelCaptchaCodeDialog(0, this, captchaTextView, tel, String.valueOf(countryId), (smsData) -> {
            // Overwrites the shared smsData, so a ticket restored earlier is replaced by the new
            // one, or by null.
            this.smsData = smsData;
            String downgrade = "0";
            String type = "0";
            // With an alert message, the hint shows it, grey by default or in the second color
            // when customerServiceGuide is 1; without one, the hint hides. The downgrade and type
            // tracking values follow the same two checks.
            if (smsData != null && errorHintTextView != null) {
                String alertMessage = smsData.alertMessage;
                if (!TextUtils.isEmpty(alertMessage)) {
                    downgrade = "1";
                    errorHintTextView.setVisibility(View.VISIBLE);
                    errorHintTextView.setText(alertMessage);
                    String colorKey = "gs_color_9499A0";
                    if (smsData.customerServiceGuide == 1) {
                        type = "1";
                        colorKey = "gs_color_00699D";
                    }
                    errorHintTextView.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, colorKey)));
                } else {
                    errorHintTextView.setVisibility(View.GONE);
                }
            }

            if (smsData != null) {
                // A record is saved only for a non-empty ticket with a positive ttl in seconds.
                // For example, ttl 300 gives expire = now + 300000 ms. restoreCompensationData
                // reads these fields back in the same order.
                if (smsData.ttl > 0 && !TextUtils.isEmpty(smsData.smsTicket)) {
                    long currentTime = System.currentTimeMillis();
                    long expire = currentTime + smsData.ttl * 1000L;
                    RegCompManager.getInstance().saveData(RegCompManager.CONTENT_PHONE_KEY, new RegCompManager.RegData(tel, String.valueOf(countryId), smsData.smsTicket, expire));
                }
            }

            // Reports whether this send came with an alert message (downgrade) and with
            // customer-service guidance (type).
            Map<String, String> params = OperationsTrackDataApi.createStringHashMap("downgrade", downgrade, "type", type);
            OperationsTrackDataApi.apiEvent("classic_login", "send_verify_code_result", params);
        });
    }

    private void telLogin(String recaptchaReqToken) {
        // The phone field is only checked for being non-empty here; the request itself sends the
        // ticket obtained for it.
        final String content = mEtTel.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_please_input_telephone")));
            return;
        }
        String sms_code = mEtCaptcha.getText().toString();

        if (TextUtils.isEmpty(sms_code)) {
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_input_verification_code")));
            return;
        }
        // Spaces are removed from the code, so "12 34 56" is sent as "123456".
        sms_code = sms_code.replace(" ", "");
        String tempSmsTicket = "";
        // Without an SMS send or a restored ticket, sms_ticket is sent as an empty string.
        if (smsData != null) {
            tempSmsTicket = smsData.smsTicket;
        }

        final String smsTicket = tempSmsTicket;
        final String smsCode = sms_code;
        Map<String, String> params = new HashMap<>();
        params.put("sms_ticket", smsTicket);
        params.put("sms_code", smsCode);

        // The recaptcha token is added as "ticket" only on the retry from the 200007 branch. The
        // payment voucher is added only when sign data exists.
        if (!TextUtils.isEmpty(recaptchaReqToken)) {
            params.put("ticket", recaptchaReqToken);
        }
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.login", params, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User data) {
                // A reply without a uid is tracked as code 30000 under type "8"; the saved phone
                // record is still cleared below.
                if (data == null || TextUtils.isEmpty(data.getUid())) {
                    Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2", "code", String.valueOf(30000), "message", "data_error");
                    OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                    ToastUtils.showToast(EmailLoginActivity.this.mContext.getString(ResourceUtil.getStringId(EmailLoginActivity.this.mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("8", false, 30000, "data_error");
                } else {
                    // Login type 6 marks the phone path, the same value the failure handler puts
                    // in currentLoginType.
                    data.setLoginType(6);
                    data.setLoginFrom("classic_login");
                    TrackDataApi.loginResult("8", true, 0, "");
                    UserModel.getInstance().saveUser(data);
                    Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "2", "result", "1");
                    OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                    AgreementTask.check(EmailLoginActivity.this);
                }
                // 清理上次用户填写的数据
                clearCompensationData();
            }

            @Override
            public void onRequestFailed(int returnCode, String returnMessage, Map<String, Object> exData) {
                // Set first so that a revoke dialog opened below reports the phone path.
                currentLoginType = 6;
                CollectionApi.login(false, currentLoginType, false, returnCode, returnMessage);
                // Same revoke rule as the account path: both uid and access_key are needed, and
                // id_token is optional.
                if (returnCode == 800011 && exData != null) {
                    if (exData.containsKey("uid") && exData.containsKey("access_key")) {
                        String uid = (String) exData.get("uid");
                        String accessKey = (String) exData.get("access_key");
                        String idToken = "";
                        if (exData.get("id_token") instanceof String) {
                            idToken = (String) exData.get("id_token");
                        }
                        if (isFinishing()) {
                            return;
                        }
                        BSRevokeRoleDialog bsRevokeRoleDialog = new BSRevokeRoleDialog(EmailLoginActivity.this, true, uid, accessKey, idToken);
                        bsRevokeRoleDialog.setConfirmListener(EmailLoginActivity.this);
                        bsRevokeRoleDialog.show();
                        return;
                    }
                }

                if (returnCode == 200007 && exData != null) {
                    RecaptchaManager.recaptcha(exData, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String token) {
                            // The retry calls telLogin directly with the token; unlike the account
                            // path, it has no time gate.
                            telLogin(token);
                        }

                        @Override
                        public void onFail() {
                            TrackDataApi.loginResult("8", false, 11000, "");
                            Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2", "code", String.valueOf(11000));
                            OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                        }
                    });
                    return;
                }
                if (returnCode == 700003) {
                    // 清理本地存储的补偿数据
                    clearCompensationData();
                }
                // Any other failure is tracked with the server's code and message under type "8",
                // and that message is shown as a toast.
                Map<String, String> eventParams = OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2", "code", String.valueOf(returnCode), "message", returnMessage);
                OperationsTrackDataApi.apiEvent("classic_login", "finish", eventParams);
                TrackDataApi.loginResult("8", false, returnCode, returnMessage);
                ToastUtils.showToast(returnMessage);
            }
        });
    }

    /**
     * Removes the saved phone record. It is called when the saved country id matches no country,
     * after any reply that reaches sms.login's success callback, and on code 700003.
     */
    protected void clearCompensationData() {
        RegCompManager.getInstance().clearData(RegCompManager.CONTENT_PHONE_KEY);
    }


}
