/*
 * Shows a form that collects name, gender, birthday, phone number and an SMS code, requests the
 * code, and then submits the verification through PhoneVerifyServiceImpl. onCreate finds the
 * views, then fills the dropdowns, then binds listeners; the last two steps depend on the view
 * fields set by the first. Four dropdown panels sit in the root layout and are placed under the
 * field that was tapped. lastShowingDropdownView tracks the open panel so that opening another
 * one, scrolling, or pressing a button closes it. On success a global callback fires and the
 * screen finishes. The close icon is the only user exit, because the back key is ignored.
 */
package com.gs.android.phoneverify;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.constant.GlobalLoingFromManager;
import com.gs.android.base.constant.LoginConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CaptchaTextView;
import com.gs.android.base.widget.GSContractsDrowdownView;
import com.gs.android.base.widget.GSScrollView;
import com.gs.android.base.widget.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneVerifyActivity extends BaseActivity {
    private static final String TAG = "PhoneVerifyActivity";
    /**
     * Gap in dp between the bottom of a field and its panel, converted to pixels in
     * updateDropdownLayout.
     */
    private static final int DROPDOWN_VERTICAL_OFFSET_DP = 2;
    /**
     * Year the year panel scrolls to when it is opened before any year has been chosen;
     * onYearSelected replaces it.
     */
    private static final String DEFAULT_YEAR = "2000";
    private static final String DEFAULT_COUNTRY_CODE = "+84";

    private final PhoneVerifyServiceImpl mPhoneVerifyService = new PhoneVerifyServiceImpl();

    private RelativeLayout mRootView;
    private GSScrollView mContentScrollView;

    private TextView mGenderTv;
    private TextView mDayTv;
    private TextView mMonthTv;
    private TextView mYearTv;
    private TextView mTelSuffixTv;

    private ImageView mCloseImg;
    private Button mConfirmBtn;

    private EditText mNameEt;
    private EditText mTelEt;
    private EditText mCaptchaEt;
    private CaptchaTextView mSendCodeTv;

    private GSContractsDrowdownView gsGenderDropdownView;
    private GSContractsDrowdownView gsDayDropdownView;
    private GSContractsDrowdownView gsMonthDropdownView;
    private GSContractsDrowdownView gsYearDropdownView;
    /**
     * The panel most recently opened through showDropdownView, or null once it has been hidden by
     * a selection, a second tap or a dismiss.
     */
    private GSContractsDrowdownView lastShowingDropdownView;

    private TimeManager mTimeManager;
    /**
     * Passed to scrollToPosition each time the year panel opens, so the list comes back to the
     * last chosen year.
     */
    private String mSelectedYear = DEFAULT_YEAR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name through ResourceUtil rather than through
        // generated R constants.
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_phone_verify"));

        // The page-view event is sent once per activity creation, before any view is touched.
        OperationsTrackDataApi.pageViewEvent("realname_vn", "form_expose");

        initViews();
        initDropdownViews();
        bindEvents();
    }

    /**
     * 初始化内嵌 View。
     */
    private void initViews() {
        mRootView = findViewById(ResourceUtil.getId(this, "gs_id_root_view"));

        mGenderTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_gender"));
        mDayTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_day"));
        mMonthTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_month"));
        mYearTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_year"));
        mTelSuffixTv = findViewById(ResourceUtil.getId(this, "gs_id_tv_tel_suffix"));

        mCloseImg = findViewById(ResourceUtil.getId(this, "img_verification_close"));
        mConfirmBtn = findViewById(ResourceUtil.getId(this, "gs_real_name_verification_ok"));

        mNameEt = findViewById(ResourceUtil.getId(this, "gs_id_et_username"));
        mTelEt = findViewById(ResourceUtil.getId(this, "gs_id_et_tel"));
        mCaptchaEt = findViewById(ResourceUtil.getId(this, "gs_id_et_captcha"));
        mSendCodeTv = findViewById(ResourceUtil.getId(this, "gs_id_ct_captcha_gain"));

        gsGenderDropdownView = findViewById(ResourceUtil.getId(this, "gs_id_gender_dropdown_view"));
        gsDayDropdownView = findViewById(ResourceUtil.getId(this, "gs_id_day_dropdown_view"));
        gsMonthDropdownView = findViewById(ResourceUtil.getId(this, "gs_id_month_dropdown_view"));
        gsYearDropdownView = findViewById(ResourceUtil.getId(this, "gs_id_year_dropdown_view"));

        mContentScrollView = findViewById(ResourceUtil.getId(this, "gs_id_phone_verify_scroll_view"));

        FeatureFlagsManager featureFlagsManager = FeatureFlagsManager.getInstance();
        featureFlagsManager.updateActivelyButtonStyle(mConfirmBtn);
        featureFlagsManager.updateEditTextViewStyle(mNameEt);
        featureFlagsManager.updateEditTextViewStyle(mTelEt);
        featureFlagsManager.updateEditTextViewStyle(mCaptchaEt);
        initCaptchaInputViewPadding(mCaptchaEt, mSendCodeTv, 24);
    }

    /**
     * 初始化性别、生日相关下拉列表。
     */
    private void initDropdownViews() {
        // Gender rows use CENTER_VERTICAL gravity while the date lists are centered; day
        // selections only set the text, whereas month and year selections also update the
        // TimeManager.
        setupDropdownView(gsGenderDropdownView, getGenderList(), Gravity.CENTER_VERTICAL, (data, position) ->
                onItemSelected(mGenderTv, data, gsGenderDropdownView));
        setupDropdownView(gsDayDropdownView, TimeManager.getDefaultDayList(), Gravity.CENTER, (data, position) ->
                onItemSelected(mDayTv, data, gsDayDropdownView));
        setupDropdownView(gsMonthDropdownView, TimeManager.getDefaultMonthList(), Gravity.CENTER, (data, position) ->
                onMonthSelected(data, position));
        setupDropdownView(gsYearDropdownView, TimeManager.getDefaultYearsList(), Gravity.CENTER, (data, position) ->
                onYearSelected(data, position));
        // Built after the panels have their default data, because it is given the day and month
        // views and panels it will adjust when a month or year is chosen.
        mTimeManager = new TimeManager(mDayTv, mMonthTv, gsDayDropdownView, gsMonthDropdownView);
    }

    private void setupDropdownView(GSContractsDrowdownView dropdownView,
                                   List<String> data,
                                   int gravity,
                                   GSContractsDrowdownView.ListItemSelectListener listener) {
        // A missing panel is skipped, so a layout without one still opens.
        if (dropdownView == null) {
            return;
        }
        dropdownView.setData(data, gravity);
        dropdownView.setListItemSelectListener(listener);
    }

    private void bindEvents() {
        bindDropdownEvents();
        bindCloseEvent();
        bindSendCodeEvent();
        bindConfirmEvent();
        bindScrollEvent();
    }

    private void bindDropdownEvents() {
        bindDropdownToggle(mGenderTv, gsGenderDropdownView);
        bindDropdownToggle(mDayTv, gsDayDropdownView);
        bindDropdownToggle(mMonthTv, gsMonthDropdownView);
        bindDropdownToggle(mYearTv, gsYearDropdownView);
    }

    private void bindCloseEvent() {
        if (mCloseImg == null) {
            return;
        }
        mCloseImg.setOnClickListener(v -> {
            OperationsTrackDataApi.clickEvent("realname_vn", "close");
            closeVerifyFlow();
        });
    }

    private void bindSendCodeEvent() {
        if (mSendCodeTv == null) {
            return;
        }
        mSendCodeTv.setOnClickListener(v -> {
            // Validation runs first, and its result is reported to tracking whether it passed or
            // not. Open panels close in either case, and the request is sent only when the form is
            // valid.
            boolean validResult = validateBeforeSendCode();
            reportClickResult("sms_send", validResult);
            dismissShowingDropdownViews();
            if (validResult) {
                getPhoneVerifyCode();
            }
        });
    }

    private void bindConfirmEvent() {
        if (mConfirmBtn == null) {
            return;
        }
        mConfirmBtn.setOnClickListener(v -> {
            boolean validResult = validateBeforeSubmit();
            reportClickResult("submit", validResult);
            dismissShowingDropdownViews();
            if (validResult) {
                submitPhoneVerify();
            }
        });
    }

    private void bindScrollEvent() {
        if (mContentScrollView != null) {
            // Panel margins are computed once when the panel opens, so any scroll closes the open
            // panel rather than leaving it away from its field.
            mContentScrollView.setOnScrollListener(val -> dismissLastShowingDropdownView());
        }
    }

    /**
     * 用户手动关闭手机号验证流程。
     */
    private void closeVerifyFlow() {
        LogUtils.d(TAG, "closeVerifyFlow: user closed phone verify");
        dismissShowingDropdownViews();
        // Login source 2 logs out and reports a failed login with the phone-verify-closed code;
        // any other source only calls reductionUser on the current user.
        if (GlobalLoingFromManager.getLoginFrom() == 2) {
            new LogoutTask().logoutWithLoginType();
            GSCallbackHelper.onLoginFailed(LoginConstants.LOGIN_RESULT_PHONE_VERIFY_CLOSED, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        } else {
            UserModel.getInstance().reductionUser();
        }
        // The success callback is removed on both paths before finishing, so a later verification
        // cannot fire it for this closed flow.
        GlobalCallbackManager.getInstance().removeCallback("callback_phone_verify_success");
        finish();
    }

    /**
     * 请求短信验证码。
     */
    private void getPhoneVerifyCode() {
        if (mPhoneVerifyService == null) {
            return;
        }
        // The loading dialog is hidden in both the success and the failure callback.
        showLoadingDialog();
        mPhoneVerifyService.getPhoneVerifyCode(getTextValue(mNameEt),
                getGenderCode(),
                getBirthday(),
                getTextValue(mTelEt),
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> map) {
                        hideLoadingDialog();
                        LogUtils.d(TAG, "getPhoneVerifyCode: onRequestSuccess");
                        if (mSendCodeTv != null) {
                            // start() on the send-code view runs only after the server accepts the
                            // request; a failure only shows the server's message.
                            mSendCodeTv.start();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String error_msg, Map<String, Object> map) {
                        hideLoadingDialog();
                        // The message is printed as "null" in the log when absent, but is still
                        // passed as is to the toast.
                        LogUtils.e(TAG, "getPhoneVerifyCode: onRequestFailed, code=" + code + ", message=" + (error_msg != null ? error_msg : "null"));
                        ToastUtils.showToast(error_msg);
                    }
                });
    }

    /**
     * 提交手机号验证结果。
     */
    private void submitPhoneVerify() {
        if (mPhoneVerifyService == null) {
            return;
        }
        showLoadingDialog();
        mPhoneVerifyService.verifyPhoneVerifyCode(getTextValue(mNameEt),
                getGenderCode(),
                getBirthday(),
                getTextValue(mTelEt),
                getTextValue(mCaptchaEt),
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> map) {
                        hideLoadingDialog();
                        LogUtils.d(TAG, "submitPhoneVerify: onRequestSuccess");
                        handleVerifySuccess();
                    }

                    @Override
                    public void onRequestFailed(int code, String error_msg, Map<String, Object> map) {
                        hideLoadingDialog();
                        LogUtils.e(TAG, "submitPhoneVerify: onRequestFailed, code=" + code + ", message=" + (error_msg != null ? error_msg : "null"));
                        ToastUtils.showToast(error_msg);
                    }
                });
    }

    /**
     * 手机号验证成功后的收尾流程。
     */
    private void handleVerifySuccess() {
        LogUtils.d(TAG, "handleVerifySuccess: callback to caller and finish");
        // Any exception from getting or invoking the global callback is logged and swallowed, so
        // finish() still runs.
        try {
            GlobalCallbackManager.getInstance().getCallback().callback("callback_phone_verify_success", new Bundle());
        } catch (Exception e) {
            LogUtils.e(TAG, "handleVerifySuccess: callback exception, " + e.getMessage());
        }
        finish();
    }

    private boolean validatePhoneForSms() {
        // A blank or all-space number fails, because getTextValue trims first.
        if (TextUtils.isEmpty(getTextValue(mTelEt))) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_telephone")));
            return false;
        }
        return true;
    }

    /**
     * 验证字段是否可协助发送短信验证码。
     */
    private boolean validateBeforeSendCode() {
        // Checks run in order: name, gender, all three birthday parts, then phone. The first
        // failure shows its toast and stops, so each click shows at most one message.
        if (TextUtils.isEmpty(getTextValue(mNameEt))) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_name")));
            return false;
        }
        if (TextUtils.isEmpty(getTextValue(mGenderTv))) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_select_gender")));
            return false;
        }
        if (TextUtils.isEmpty(getTextValue(mYearTv))
                || TextUtils.isEmpty(getTextValue(mMonthTv))
                || TextUtils.isEmpty(getTextValue(mDayTv))) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_login_please_select_your_birthday")));
            return false;
        }
        return validatePhoneForSms();
    }

    /**
     * 验证字段是否可提交手机号验证结果。
     */
    private boolean validateBeforeSubmit() {
        // Submitting needs every send-code field plus a non-blank captcha; the phone number is
        // checked again here, not carried over from the send step.
        if (!validateBeforeSendCode()) {
            return false;
        }
        if (TextUtils.isEmpty(getTextValue(mCaptchaEt))) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_input_verification_code")));
            return false;
        }
        return true;
    }

    private void reportClickResult(String clickName, boolean result) {
        // The outcome is sent as "1" for valid and "0" for invalid under the key "result".
        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap("result", result ? "1" : "0");
        OperationsTrackDataApi.clickEvent("realname_vn", clickName, params);
    }

    private String getBirthday() {
        String year = getTextValue(mYearTv);
        String month = getTextValue(mMonthTv);
        String day = getTextValue(mDayTv);
        if (TextUtils.isEmpty(year)
                || TextUtils.isEmpty(month)
                || TextUtils.isEmpty(day)) {
            return "";
        }
        // Month and day are zero-padded after parsing: year "1995", month "3", day "7" gives
        // "1995-03-07". A part that cannot be parsed becomes 0 and is written as "00".
        return String.format("%s-%02d-%02d", year, parseDatePart(month), parseDatePart(day));
    }

    private int parseDatePart(String value) {
        // Any parse failure, including text that is not a number, is logged and mapped to 0
        // instead of being thrown.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseDatePart: invalid value=" + value);
            return 0;
        }
    }

    /**
     * The displayed gender is matched against the same localized strings that getGenderList shows,
     * giving "1", "2" or "3"; any other text, including an empty field, gives "".
     */
    private String getGenderCode() {
        String gender = getTextValue(mGenderTv);
        if (TextUtils.equals(gender, getString(ResourceUtil.getStringId(this, "gs_string_male")))) {
            return "1";
        }
        if (TextUtils.equals(gender, getString(ResourceUtil.getStringId(this, "gs_string_female")))) {
            return "2";
        }
        if (TextUtils.equals(gender, getString(ResourceUtil.getStringId(this, "gs_string_confidential")))) {
            return "3";
        }
        return "";
    }

    private String getTextValue(TextView view) {
        if (view == null) {
            return "";
        }
        // Leading and trailing spaces are trimmed, so whitespace-only input counts as empty in
        // every check.
        return view.getText().toString().trim();
    }

    /**
     * super is not called, so the back key does nothing while this screen is shown.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键。
    }

    @Override
    protected void onDestroy() {
        // The scroll listener is cleared and all panels are hidden before the activity is torn
        // down.
        if (mContentScrollView != null) {
            mContentScrollView.setOnScrollListener(null);
        }
        dismissShowingDropdownViews();
        super.onDestroy();
    }

    private void dismissLastShowingDropdownView() {
        // The reference is cleared only when the panel is visible; a panel that is already hidden
        // keeps its reference until the next open or dismiss.
        if (lastShowingDropdownView != null && lastShowingDropdownView.getVisibility() == View.VISIBLE) {
            lastShowingDropdownView.setVisibility(View.GONE);
            lastShowingDropdownView = null;
        }
    }

    private void bindDropdownToggle(TextView targetView, GSContractsDrowdownView dropdownView) {
        if (targetView == null) {
            return;
        }
        targetView.setOnClickListener(v -> {
            // Taps that arrive while the activity is finishing, or for a field without a panel,
            // are ignored.
            if (isFinishing() || dropdownView == null) {
                return;
            }
            // A second tap on the same field closes its panel instead of opening it again.
            if (dropdownView.getVisibility() == View.VISIBLE) {
                dropdownView.setVisibility(View.GONE);
                lastShowingDropdownView = null;
                return;
            }
            showDropdownView(targetView, dropdownView);
        });
    }

    private void showDropdownView(TextView targetView, GSContractsDrowdownView dropdownView) {
        if (isFinishing() || dropdownView == null || dropdownView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The previous panel is hidden here, and the reference is overwritten below with the new
        // panel.
        if (lastShowingDropdownView != null && lastShowingDropdownView.getVisibility() == View.VISIBLE) {
            lastShowingDropdownView.setVisibility(View.GONE);
        }
        updateDropdownLayout(targetView, dropdownView);
        dropdownView.setVisibility(View.VISIBLE);
        // Only the year panel is scrolled, so its list opens at the last chosen year, or at 2000
        // before any choice.
        if (dropdownView == gsYearDropdownView) {
            dropdownView.scrollToPosition(mSelectedYear);
        }
        lastShowingDropdownView = dropdownView;
    }

    private void updateDropdownLayout(TextView targetView, GSContractsDrowdownView dropdownView) {
        if (mRootView == null || targetView == null || dropdownView == null) {
            return;
        }
        // The field's bounds are converted into root coordinates. For example, a 200×48 field at
        // root offset (40, 300), with 16 px root padding and a 2 dp gap that is 6 px at density 3,
        // gets width 200, leftMargin 40−16=24 and topMargin 348−16+6=338.
        Rect rect = new Rect(0, 0, targetView.getWidth(), targetView.getHeight());
        mRootView.offsetDescendantRectToMyCoords(targetView, rect);

        // The cast requires the panel's layout params to be RelativeLayout params; padding is
        // subtracted because the margins are applied inside the root's padding.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dropdownView.getLayoutParams();
        layoutParams.width = targetView.getWidth();
        layoutParams.leftMargin = rect.left - mRootView.getPaddingLeft();
        layoutParams.topMargin = rect.bottom - mRootView.getPaddingTop() + DensityUtil.dip2px(this, DROPDOWN_VERTICAL_OFFSET_DP);
        dropdownView.setLayoutParams(layoutParams);
    }

    /**
     * The order and strings here must match getGenderCode, which maps this same text to "1", "2"
     * and "3".
     */
    private ArrayList<String> getGenderList() {
        ArrayList<String> genderList = new ArrayList<>();
        genderList.add(getString(ResourceUtil.getStringId(this, "gs_string_male")));
        genderList.add(getString(ResourceUtil.getStringId(this, "gs_string_female")));
        genderList.add(getString(ResourceUtil.getStringId(this, "gs_string_confidential")));
        return genderList;
    }

    private void onMonthSelected(String data, int position) {
        onItemSelected(mMonthTv, data, gsMonthDropdownView);
        if (mTimeManager != null) {
            // The month position is passed to TimeManager, which owns the day and month panels.
            mTimeManager.monthSelect(position);
        }
    }

    private void onYearSelected(String data, int position) {
        onItemSelected(mYearTv, data, gsYearDropdownView);
        // The chosen year is stored before TimeManager sees the position, so the next open of the
        // year panel scrolls back to it.
        mSelectedYear = data;
        if (mTimeManager != null) {
            mTimeManager.yearSelect(position);
        }
    }

    private void onItemSelected(TextView targetView, String data, GSContractsDrowdownView dropdownView) {
        // With a null field nothing happens, and the panel stays open.
        if (targetView != null) {
            targetView.setText(data);
            if (dropdownView != null) {
                dropdownView.setVisibility(View.GONE);
                lastShowingDropdownView = null;
            }
        }
    }

    /**
     * All four panels are hidden whichever one is open, and the tracked reference is then cleared.
     */
    private void dismissShowingDropdownViews() {
        dismissDropdownView(gsGenderDropdownView);
        dismissDropdownView(gsYearDropdownView);
        dismissDropdownView(gsMonthDropdownView);
        dismissDropdownView(gsDayDropdownView);
        lastShowingDropdownView = null;
    }

    private void dismissDropdownView(GSContractsDrowdownView dropdownView) {
        if (dropdownView != null) {
            dropdownView.setVisibility(View.GONE);
        }
    }
}
