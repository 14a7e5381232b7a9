/*
 * Lets the user pick a new password after an SMS step, then submits it with the ticket and code
 * carried in the launching intent. onCreate builds the views, and initView reads the sms_ticket
 * and sms_code extras through initData and binds a password rule popup to the first field. A tap
 * on the root layout or on confirm hides that popup. resetConfirm checks both fields locally
 * before calling the reset service. The callback either routes to the success screen or shows the
 * server message, and reports the outcome to tracking in both cases.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.ForgetPwdService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.GSPasswordCheckPopWindow;

import java.util.HashMap;
import java.util.Map;

public class UserCenterSetPwdActivity extends BaseActivity {

    private View rootView;

    //  重置密码存储密码框
    protected EditText gsIdPwd1;
    protected EditText gsIdPwd2;

    /**
     * Both come from intent extras and stay null when those extras are absent. They are handed to
     * the reset service exactly as read.
     */
    private String smsTicket;
    private String smsCode;
    private GSPasswordCheckPopWindow gsPassWordPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_set_pwd"));

        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_set_pwd")),
                findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_login")));

        initView();
        initEvent();
        OperationsTrackDataApi.pageViewEventWithLogin("set_pwd","set_new");
    }

    private void initView() {
        gsIdPwd1 = findViewById(ResourceUtil.getId(mContext, "gs_id_pwd1"));
        gsIdPwd2 = findViewById(ResourceUtil.getId(mContext, "gs_id_pwd2"));
        Button gsIdBtNext = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_next"));
        rootView = findViewById(ResourceUtil.getId(mContext, "rl_set_password_root"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtNext);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdPwd1);
        FeatureFlagsManager.getInstance().updateEditTextViewStyle(gsIdPwd2);
        initData();

        gsPassWordPopupWindow = findViewById(ResourceUtil.getId(this, "gs_id_password_check_popwindow"));
        // Only the first field is bound to the rule popup; the second field matters only for the
        // equality check in resetConfirm.
        gsPassWordPopupWindow.bindView(gsIdPwd1);
    }

    /**
     * Protected, so it can be overridden. With no intent, both values keep their null default.
     */
    protected void initData() {
        if (getIntent() != null) {
            smsTicket = getIntent().getStringExtra("sms_ticket");
            smsCode = getIntent().getStringExtra("sms_code");
        }
    }

    private void initEvent() {
        rootView.setOnClickListener(v -> {
            dismissPopupWindow();
        });
    }

    protected void dismissPopupWindow(){
        if (gsPassWordPopupWindow != null) {
            gsPassWordPopupWindow.setVisibility(View.GONE);
        }
    }

    public void back(View v) {
        finish();
    }

    /**
     * Empty input is checked before mismatch, so "abc" with an empty second field reports the
     * empty toast, not the difference toast. The confirm click is logged and the request is sent
     * only after both checks pass. The popup is hidden first on every path, including the early
     * returns.
     */
    public void resetConfirm(View v) {
        dismissPopupWindow();

        String pwd1 = gsIdPwd1.getText().toString();
        String pwd2 = gsIdPwd2.getText().toString();

        // 密码为空
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_please_input_pwd")));
            return;
        }
        // 两次密码不一致
        if (!pwd1.equals(pwd2)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_two_pwd_is_different")));
            return;
        }
        OperationsTrackDataApi.clickEventWithLogin("set_pwd","confirm");
        // Only pwd1 is sent, which is fine because at this point it is known to equal pwd2.
        ForgetPwdService.INSTANCE.resetPwdWithTel(pwd1, smsTicket, smsCode, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                // This activity is not finished here, so it stays underneath the success screen.
                // The outcome is logged with result 1, code 0 and an empty message.
                Router.getInstance().build("/userCenter/UserCenterSetPwdSuccessActivity").navigation();
                Map<String, String> params = new HashMap<>();
                params.put("result", "1");
                params.put("code", "0");
                params.put("message", "");
                TrackDataApi.pageViewEvent("user_center","tel_retrieve_result",params);
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> resultMap) {
                // On failure the user stays on this screen and can retry. The outcome is logged
                // with result 2 plus the server's error code and message.
                ToastUtils.showToast(errorMsg);
                Map<String, String> params = new HashMap<>();
                params.put("result", "2");
                params.put("code", String.valueOf(errorCode));
                params.put("message", errorMsg);
                TrackDataApi.pageViewEvent("user_center","tel_retrieve_result",params);
            }
        });
    }
}
