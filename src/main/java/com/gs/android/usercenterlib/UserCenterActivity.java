package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.model.UserDetail;

import java.util.Map;

/**
 * The user center (route "/userCenter/UserCenterActivity", extra isTourist): the account and the
 * game role it was opened for, with entries to the user-center screens: the guest upgrade for a
 * guest; bind information and, for an account with an email, a new password for others; terms
 * and policies. Closing it reports GSCallbackHelper.onUserCenterClosed(password changed).
 */
public class UserCenterActivity extends BaseActivity {
    /** The game's role, set by GameSDKImpl.userCenter before the screen opens. */
    public static String mRoleId;
    public static String mRoleName;
    public static String mCpServerId;
    public static String mCustomData;
    /** Set when a user-center password screen has saved a new password; reported on close. */
    static boolean sPwdChanged;

    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center"));
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_user_center")),
                findViewById(ResourceUtil.getId(this, "gs_id_tv_user_center_title")));

        User user = UserModel.getInstance().getUser();
        // Reopened after a password change without extras: the stored account tells.
        boolean isTourist = getIntent().getBooleanExtra("isTourist", user != null && user.getLoginType() == 3);
        TextView name = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_center_name"));
        TextView role = findViewById(ResourceUtil.getId(this, "gs_id_tv_user_center_role"));
        name.setText(user != null ? user.getuName() : "");
        role.setText(TextUtils.isEmpty(mRoleName) ? "" : mRoleName + (TextUtils.isEmpty(mCpServerId) ? "" : " / " + mCpServerId));

        findViewById(ResourceUtil.getId(this, "gs_id_layout_user_center_upgrade")).setVisibility(isTourist ? View.VISIBLE : View.GONE);
        findViewById(ResourceUtil.getId(this, "gs_id_layout_user_center_bind")).setVisibility(isTourist ? View.GONE : View.VISIBLE);
        findViewById(ResourceUtil.getId(this, "gs_id_layout_user_center_pwd")).setVisibility(View.GONE);
        if (!isTourist && user != null) {
            fetchEmail(user.getAccessKey());
        }
        OperationsTrackDataApi.pageViewEvent("user_center", "0");
    }

    /**
     * A new password is set through the account's email, so its entry shows once the account is
     * known to have one.
     */
    private void fetchEmail(String accessKey) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/query.user.detail",
                ParamsBuilder.builder().newParam("access_key", accessKey).build(),
                new SimpleHttpCallback<UserDetail>(UserDetail.class) {
                    @Override
                    public void onRequestSuccess(UserDetail detail) {
                        if (isFinishing() || detail == null || TextUtils.isEmpty(detail.getEmail())) {
                            return;
                        }
                        email = detail.getEmail();
                        findViewById(ResourceUtil.getId(mContext, "gs_id_layout_user_center_pwd")).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                    }
                });
    }

    public void upgrade(View v) {
        Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity")
                .withBoolean("from_user_center", true).navigation();
    }

    public void bindInformation(View v) {
        Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
    }

    public void setPassword(View v) {
        Router.getInstance().build("/userCenter/UserCenterVerifyEmailActivity")
                .withString("email", email)
                .withString("display_name", maskEmail(email))
                .navigation();
    }

    public void agreement(View v) {
        Router.getInstance().build("/userCenter/UserCenterSelectAgreementActivity").navigation();
    }

    public void back(View v) {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        finish();
        boolean pwdChanged = sPwdChanged;
        sPwdChanged = false;
        GSCallbackHelper.onUserCenterClosed(pwdChanged);
    }

    /**
     * "name@host" shown as "na***@host".
     */
    static String maskEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at < 0) {
            return email;
        }
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }
}
