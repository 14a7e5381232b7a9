/*
 * Screen that shows a saved login record and lets the user continue with it, pick or delete
 * another saved account, switch to the full login menu, or back out. It reads accounts from
 * DBUtils and shows the first one returned. Whenever no records remain (at start, after a delete,
 * or on a refresh callback), it opens the login menu and finishes. Continuing routes to the cached
 * login screen with the chosen account's access key and login type. The login_from value from the
 * intent is passed along on each route and decides whether closing counts as a cancelled login.
 */
package com.gs.android.loginrecordlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginConstants;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.loginrecordlib.utils.PopWindowUtils;
import com.gs.android.loginrecordlib.utils.TimesUtils;
import com.gs.android.loginrecordlib.utils.UserInfoUtils;

import java.util.List;

/**
 * 登录记录
 */
public class LoginRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_gs_record_login;

    private TextView tv_gs_record_login_change;

    private ImageView iv_gs_recode_head;

    private ImageView iv_gs_title_back;

    private TextView tv_gs_record_name;

    private TextView tv_gs_record_time;

    private RelativeLayout rl_gs_recode_login;
    private User mUser;

    /**
     * Where the login flow came from; defaults to 2 when the intent lacks login_from, and only the
     * value 2 makes close() report a cancelled login.
     */
    private int logInFrom = 2;

    private static final String TAG = "LoginRecordActivityTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before initTitleView and initEvent use them, and
        // logInFrom must be read before initEvent may redirect with it.
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initTitleView();
        initDataIntentData();
        initEvent();
    }

    protected int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gs_activity_login_record");
    }

    protected void initView() {
        this.rl_gs_recode_login = findViewById(ResourceUtil.getId(mContext, "rl_gs_recode_login"));
        tv_gs_record_login = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_login"));
        tv_gs_record_login_change = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_login_change"));
        iv_gs_recode_head = findViewById(ResourceUtil.getId(mContext, "iv_gs_recode_head"));
        tv_gs_record_name = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_name"));
        tv_gs_record_time = findViewById(ResourceUtil.getId(mContext, "tv_gs_record_time"));
        iv_gs_title_back = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(tv_gs_record_login);
    }

    private void initTitleView() {
        initLogoTitleView(getString(ResourceUtil.getStringId(this,"gs_string_login_history")), findViewById(ResourceUtil.getId(mContext, "rl_gs_recode_title")));
    }

    protected void initDataIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            logInFrom = intent.getIntExtra("login_from", 2);
            LogUtils.d(TAG, "initData: LOG_IN_FROM = " + logInFrom);
        } else {
            LogUtils.w(TAG, "initData: Intent is null, using default LOG_IN_FROM value.");
        }
    }

    protected void initEvent() {
        rl_gs_recode_login.setOnClickListener(this);
        tv_gs_record_login_change.setOnClickListener(this);
        tv_gs_record_login.setOnClickListener(this);
        iv_gs_title_back.setOnClickListener(this);
        initData();
        initGlobalCallBack();
    }


    private void initData() {
        List<User> dataList = DBUtils.getInstance().queryAll();
        // With no stored accounts there is nothing to show, so the login menu opens and the
        // activity finishes; initEvent still goes on to register the refresh callback, which
        // onDestroy removes.
        if (dataList == null || dataList.isEmpty()) {
            LogUtils.e(TAG, "initData: No user records found, redirecting to login menu.");
            LoginService.INSTANCE.jumpToLoginMenu(logInFrom);
            finish();
            return;
        }
        LogUtils.d(TAG, "initData: Found " + dataList.size() + " user records.");
        // Always shows the first record from queryAll, so after any reload the display returns to
        // that record.
        mUser = dataList.get(0);
        setUserInfo(mUser);
    }

    private void setUserInfo(User user) {
        if (mUser == null) {
            return;
        }
        UserInfoUtils.setImage(iv_gs_recode_head, user, mContext);
        // Shows the uid when the user has an empty name, for example a record with no uName
        // displays its uid instead.
        tv_gs_record_name.setText(TextUtils.isEmpty(user.getuName()) ? user.getUid() : user.getuName());
        tv_gs_record_time.setText(TimesUtils.formatDateStr2Desc(this, user.getLoginTime()));
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceUtil.getId(mContext, "rl_gs_recode_login")) {
            // Opens a popup listing every stored account, anchored to the record row; its
            // listeners handle selection and deletion.
            PopWindowUtils.getInstance().makePopupWindowForUser(mContext, DBUtils.getInstance().queryAll())
                    .showLocationWithAnimation(mContext, rl_gs_recode_login, -17, -67, ResourceUtil.getStyleId(mContext, "gs_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // Re-queries and indexes by the popup position, so this relies on
                            // queryAll returning the same order that was used to build the popup.
                            List<User> dataList = DBUtils.getInstance().queryAll();
                            if (dataList == null || dataList.isEmpty()) {
                                return;
                            }
                            mUser = dataList.get(position);
                            setUserInfo(mUser);

                        }
                    }).setOnDeleteStartClickListener(new PopWindowUtils.OnDeleteStartClickListener() {

                @Override
                public void click(User userBean, int position) {

                }
            }).setOnDeleteClickListener(new PopWindowUtils.OnDeleteClickListener() {
                @Override
                public void click(User userBean, PopupWindow popupWindow, int position) {
                    // After a delete, an empty table sends the user to the login menu; otherwise
                    // initData reloads and shows the first remaining record.
                    DBUtils.getInstance().deleteUserByUid(userBean.getUid());
                    int remaining = DBUtils.getInstance().queryCount();
                    if (remaining <= 0) {
                        LoginService.INSTANCE.jumpToLoginMenu(logInFrom);
                        // Errors from dismissing the popup are ignored so the activity still
                        // finishes.
                        try {
                            popupWindow.dismiss();
                        } catch (Throwable e) {

                        }
                        LogUtils.d(TAG, "No more user records, redirecting to login menu.");
                        finish();
                        return;
                    }
                    LogUtils.d(TAG, "User record deleted, remaining count: " + remaining);
                    initData();
                }
            });
        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_record_login")) {
            if (null == mUser) {
                return;
            }
            // Continues with the shown account by routing to the cached login screen with its
            // access key and login type; sdcard is always true here.
            Router.getInstance().build("/emailLogin/CacheLoginActivity").withString("access_key", mUser.getAccessKey()).withInt("login_type", mUser.getLoginType())
                    .withBoolean("sdcard", true)
                    .withInt("login_from", logInFrom).navigation();
        } else if (viewId == ResourceUtil.getId(mContext, "tv_gs_record_login_change")) {
            // Switching accounts leaves for the full login menu without the cancel handling in
            // close().
            LoginService.INSTANCE.jumpToLoginMenu(logInFrom);
            finish();
        } else if (viewId == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }


    /**
     * When logInFrom is 2, backing out counts as a cancelled login: a logout runs unless the game
     * uses silent login, and then the login-failed callback gets the user-cancel code. For other
     * sources it only finishes.
     */
    public void close() {
        if (logInFrom == 2) {
            if (!GameModel.isSilentLogin()) {
                new LogoutTask().logout();
            }
            GSCallbackHelper.onLoginFailed(LoginConstants.LOGIN_RESULT_USER_CANCEL, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the refresh hook added in initGlobalCallBack so the global manager no
            // longer calls into this activity; any error is ignored.
            GlobalCallbackManager.getInstance().removeCallback("callback_record_refresh");
        } catch (Throwable e) {
        }
    }

    public void initGlobalCallBack() {
        // Whenever this key is fired, the handler either redirects to the login menu when no
        // records remain or reloads the first record, and it swallows any exception.
        GlobalCallbackManager.getInstance().registerCallback("callback_record_refresh", params -> {
            try {
                int remaining = DBUtils.getInstance().queryCount();
                if (remaining <= 0) {
                    LoginService.INSTANCE.jumpToLoginMenu(logInFrom);
                    LogUtils.d(TAG, "No more user records, redirecting to login menu.");
                    finish();
                    return;
                }
                LogUtils.d(TAG, "User record deleted, remaining count: " + remaining);
                initData();
            } catch (Exception e) {

            }
        });

    }
}
