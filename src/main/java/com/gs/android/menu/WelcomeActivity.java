/*
 * Shows a post-login welcome bar, then either completes the login or lets the user switch
 * accounts. onCreate finishes at once, reporting a login failure, if there is no current user or
 * the uid is empty. Otherwise it reads the intent flags, builds the views and queues message 1000
 * on a main-thread handler. The message is sent at once when the bar is skipped, or after 3000 ms
 * otherwise. When the message arrives, loginSuccess records the user, fires the success callback,
 * starts follow-up requests and finishes. Tapping the switch text cancels the pending message,
 * logs out and returns to the login menu, so only one of the two paths runs.
 */
package com.gs.android.menu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.constant.LoginConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.QLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.BolDohmUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.calvalio.networkprobe.GscNetworkProbeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后的欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback {

    private RelativeLayout rlWelcomeRoot;
    private TextView tvGsWelName;
    private TextView tvSwitch;

    /**
     * Filled from the intent extra "need_after_login_user_bind". In loginSuccess, on the 9626
     * platform, it selects the bind-info request instead of the announcement fetch.
     */
    private Boolean needAfterLoginUserBindGuide = false;
    /**
     * Built on the main looper with this activity as its callback. It only ever carries what code
     * 1000, which handleMessage turns into loginSuccess.
     */
    private Handler handler;

    // 是否是缓登
    private Boolean isFromCacheLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserModel.getInstance().getUser();
        // A null user or an empty uid ends here with the failure callback, so the rest of the
        // activity can assume a user with a uid.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            GSCallbackHelper.onLoginFailed(LoginConstants.LOGIN_RESULT_LOGIN_FAIL, "user is empty");
            finish();
            return;
        }

        // The order matters: initEvent reads isFromCacheLogin (set by initData) and rlWelcomeRoot
        // (set by initView), and it posts to handler, which must already exist.
        initData();
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_welcome"));
        handler = new Handler(Looper.getMainLooper(), this);
        initView();
        initEvent();


        // 记录用户登录账号类型
        try {
            // Tracking runs after initEvent has queued the timer, and any exception is caught, so
            // a reporting failure never stops the welcome flow.
            new SimpleDataModel(GameModel.getApplicationContext()).saveLastLoginType(String.valueOf(user.getLoginType()));
            // 欢迎页
            Map<String, String> paraMaps = new HashMap<>();
            paraMaps.put("type", getLoginType(user.getLoginType()));
            paraMaps.put("x", BolDohmUtils.getX());
            paraMaps.put("lang", GameModel.getLang());
            paraMaps.put("is_new_user", String.valueOf(user.getIsNewUser()));
            TrackDataApi.pageViewEvent("greet", "greet", paraMaps);
            OperationsTrackDataApi.apiEvent("login_bar", "result",
                    OperationsTrackDataApi.createStringHashMap(
                            "method",
                            OperationsTrackDataApi.getOperationLoginType(user.getLoginType()),
                            "cachelogin",
                            isFromCacheLogin ? "1" : "2"
                    ), OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the user's login type to the code sent as "type" in the greet page event. For example,
     * 5 gives "4" and 9 gives "11", while unlisted values such as 7 or 8 fall to "-1".
     */
    private String getLoginType(int loginType) {
        switch (loginType) {
            case 0:
                return "6";

            case 1:
                return "7";

            case 2:
                return "9";

            case 3:
                return "1";

            case 4:
                return "10";

            case 5:
                return "4";

            case 6:
                return "8";

            case 9:
                return "11";

            default:
                return "-1";

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initData() {
        // With no intent, both flags keep their false defaults, so the bar is shown unless it is
        // globally closed.
        if (getIntent() != null) {
            needAfterLoginUserBindGuide = getIntent().getBooleanExtra("need_after_login_user_bind", false);
            isFromCacheLogin = getIntent().getBooleanExtra("is_cache_log_in", false);
        }
    }

    /**
     * Not calling super leaves the back key with no effect, so the screen ends only through the
     * timer or the switch action.
     */
    @Override
    public void onBackPressed() {
        // 禁用手机返回键
    }

    private void initView() {
        rlWelcomeRoot = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gs_welcome_root"));
        tvGsWelName = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_wel_name"));
        tvSwitch = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_wel_switch"));
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount(v);
            }
        });
        FeatureFlagsManager.getInstance().updateTvLeftDrawable(tvSwitch, "welcomeIcon");

        User user = UserModel.getInstance().getUser();
        String welcome = getString(ResourceUtil.getStringId(this, "gs_string_welcome_back"));
        if (user != null) {
            tvGsWelName.setText(user.getuName() + "," + welcome);
        } else {
            tvGsWelName.setText(welcome);
        }
    }

    private void initEvent() {
        // The bar is skipped when it is globally closed, or when it is configured to be ignored
        // and this is a cache login. For example, a cache login with ignoredShowWelcome false
        // still shows the bar for 3 seconds.
        if (GameModel.isWelcomeBarClosed() ||
                (LocalConfigManager.getInstance().ignoredShowWelcome() && isFromCacheLogin)) {
            LogUtils.d(WelcomeActivity.class.getSimpleName(), "skip welcome bar, isWelcomeBarClosed="
                    + GameModel.isWelcomeBarClosed() + ", ignoredShowWelcome="
                    + LocalConfigManager.getInstance().ignoredShowWelcome() + ", isFromCacheLogin=" + isFromCacheLogin);
            // A zero delay still posts through the handler, so loginSuccess runs after onCreate
            // returns rather than inside it.
            handler.sendEmptyMessageDelayed(1000, 0);
            if (rlWelcomeRoot != null) {
                rlWelcomeRoot.setVisibility(View.GONE);
            }
            return;
        }
        LogUtils.d(WelcomeActivity.class.getSimpleName(), "show welcome bar");
        handler.sendEmptyMessageDelayed(1000, 3000);
    }

    /**
     * Both stay 0 unless a subclass assigns them, and passing 0 for both to
     * overridePendingTransition disables the close animation.
     */
    protected int mEnterAnimation;
    protected int mExitAnimation;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(mEnterAnimation, mExitAnimation);
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        // The user is read again when the timer fires, and the null branch only logs before the
        // activity finishes.
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            if (tvSwitch != null) {
                // 取消点击事件
                tvSwitch.setOnClickListener(null);
            }

            // For a name "ab" and uid "42", the message is Base64 of the name bytes plus ":42".
            // When the name is empty, the whole message is "" and the uid is not included.
            CollectionApi.simpleLogWithAction("welcome", true, 7020,
                    TextUtils.isEmpty(user.getuName()) ? "" : Base64.encode(user.getuName().getBytes()) + ":" + user.getUid());
            // 保存当前用户信息
            AnnouncementService.INSTANCE.setUserInfo(user);
            LoginUserManager.getInstance().setLoginUser(user);
            // 清除红点信息
            UserRedDotInformationManager.getInstance().clearBindInfoMap();
            // 登录成功回调
            GSCallbackHelper.onLoginSuccess(user);
            QLoginService.INSTANCE.login(user.getUid());
            // 登录成功后的相关业务
            if (GameModel.getCurrentPlatform().is9626PlatForm() && needAfterLoginUserBindGuide) {
                // 登录成功后请求用户信息绑定状态
                UserInformationService.INSTANCE.userInformationBind(user.getAccessKey());
            } else {
                // 获取公告
                AnnouncementService.INSTANCE.getAnnouncementData();
            }
            // 向网络层传入uid
            GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost,
                    GameModel.getAppId(), user.getUid(), GameModel.getUdid());
            // 登录后开启推送
            startPushAfterLogin();
        } else {
            CollectionApi.simpleLogWithAction("welcome", false, 7021, "user is mull");
        }

        // Reached in both branches, so the welcome screen always closes after the timer fires.
        finish();

    }

    private void startPushAfterLogin() {
        try {
            // The push service is looked up by router path and cast. Any exception here is caught
            // and ignored, so login completes whether or not push starts.
            IPushAuthService pushAuthService = (IPushAuthService) Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
            pushAuthService.startPushDefault();
        } catch (Exception e) {
        }
    }

    /**
     * 切换账号
     */
    public void switchAccount(View view) {
        // Cancelling message 1000 first keeps loginSuccess from running after the user has chosen
        // to switch.
        handler.removeMessages(1000);
        AnnouncementService.INSTANCE.setUserInfo(null);
        // 清除当前登录用户
        LoginUserManager.getInstance().clearLoginUser();
        try {
            TrackDataApi.pageViewEvent("greet", "switch");
            OperationsTrackDataApi.clickEventWithLogin("login_bar", "switch");

            new LogoutTask().logoutWithLoginType();
            // 回到登录界面
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when logout or navigation throws, so the screen never stays open after a
        // switch.
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported as handled, but only code 1000 does any work.
        if (msg.what == 1000) {
            loginSuccess();
        }
        return true;
    }
}
