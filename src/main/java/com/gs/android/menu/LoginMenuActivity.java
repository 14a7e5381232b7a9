/*
 * Shows a menu of login entries, each shown or hidden by GameModel.sdkConfig, and marks the entry
 * that matches the last login type stored in SimpleDataModel. A tap on an entry routes to the
 * matching login screen. onCreate must inflate the layout before initView and initEvent look up
 * views; it then logs page views and registers a global callback that lets other screens close
 * this menu. All login taps share one lastClickTime, so two taps within 1000 ms count as one.
 * Closing through the close handler or the back key, or a passive kill, reports a cancelled login
 * to GSCallbackHelper when the inherited openLoginMenuWithFromLoginType check allows it.
 */
package com.gs.android.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelper;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

import java.util.HashMap;

public class LoginMenuActivity extends BaseTouristCacheLoginActivity {

    private TextView gsTvIdAppleLoginMark;
    private TextView gsTvIdGoogleLoginMark;
    private TextView gsTvIdAccountLoginMark;
    private TextView gsTvIdTouristLoginMark;
    private TextView gsTvIdFacebookLoginMark;
    /**
     * Time in milliseconds of the last accepted tap on any login entry. The value 0 means no tap
     * yet, which lets the first tap through.
     */
    private long lastClickTime;
    private ImageView mQrcodeLogin;
    private View gsLayoutIdGoogleLogin, gsLayoutIdAccountLogin, gsLayoutIdTouristLogin, gsLayoutIdFacebookLogin, gsLayoutIdAppleLogin;
    /**
     * Set only when a new tourist login starts, and released in onDestroy.
     */
    private TouristLoginHelper touristLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_login_menu"));
        setLogoTitle(getString(ResourceUtil.getStringId(this, "gs_string_sign_in_with_account")));
        initView();
        initEvent();
        SimpleDataModel dataModel = new SimpleDataModel(this);
        // Compared below in the "x".equals form, which also works when no type was stored and the
        // value is null.
        String  lastLoginType = dataModel.getLastLoginType();
        LogUtils.d("LoginMenuActivity", "last_login_type=" + lastLoginType);
        if ("5".equals(lastLoginType)) {
            gsTvIdAppleLoginMark.setVisibility(View.VISIBLE);
        } else if ("1".equals(lastLoginType)) {
            gsTvIdGoogleLoginMark.setVisibility(View.VISIBLE);
            //游客
        } else if ("3".equals(lastLoginType)) {
            gsTvIdTouristLoginMark.setVisibility(View.VISIBLE);
            //facebook
        } else if(String.valueOf(2).equals(lastLoginType)) {
           // findViewById returns null when the layout has no such view, so this mark is checked
           // before use.
           if(gsTvIdFacebookLoginMark!=null){
               gsTvIdFacebookLoginMark.setVisibility(View.VISIBLE);
           }
        }
        // This check is separate from the chain above: both "0" and "6" show the account entry's
        // mark.
        if ("0".equals(lastLoginType)
                || "6".equals(lastLoginType)) {
            gsTvIdAccountLoginMark.setVisibility(View.VISIBLE);
        }
        TrackDataApi.pageViewEvent("login", "login");

        HashMap<String, String> map = new HashMap<>();
        // Reports "2" when no last login type was stored (null or empty) and "1" otherwise.
        map.put("last_login_type", TextUtils.isEmpty(lastLoginType) ? "2" : "1");
        OperationsTrackDataApi.pageViewEvent("login_select", "method_list", map, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
        initGlobalCallBack();
    }

    private void initGlobalCallBack() {
        // Other screens can trigger this key to finish the menu. The isFinishing check avoids
        // finishing twice, and the key is removed again in onDestroy.
        GlobalCallbackManager.getInstance().registerCallback("key_callback_login_menu_finish", bundle -> {
            if (!isFinishing()) finish();
        });
    }

    private void initView() {
        gsLayoutIdAppleLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_apple_login"));
        gsLayoutIdGoogleLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_google_login"));
        gsLayoutIdFacebookLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_facebook_login"));
        gsLayoutIdAccountLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_account_login"));
        gsLayoutIdTouristLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_tourist_login"));
        gsTvIdAppleLoginMark = findViewById(ResourceUtil.getId(this, "gs_tv_id_apple_login_mark"));
        gsTvIdGoogleLoginMark = findViewById(ResourceUtil.getId(this, "gs_tv_id_google_login_mark"));
        gsTvIdFacebookLoginMark = findViewById(ResourceUtil.getId(this, "gs_tv_id_facebook_login_mark"));
        gsTvIdAccountLoginMark = findViewById(ResourceUtil.getId(this, "gs_tv_id_account_login_mark"));
        gsTvIdTouristLoginMark = findViewById(ResourceUtil.getId(this, "gs_tv_id_tourist_login_mark"));
        // Each mark gets its background from FeatureFlagsManager whether or not it will be shown.
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdAppleLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdGoogleLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdAccountLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdTouristLoginMark);
        FeatureFlagsManager.getInstance().updateLastLoginTextViewBackground(gsTvIdFacebookLoginMark);
        // A null sdkConfig hides the Apple, Google, account and tourist entries, and the Facebook
        // entry when it exists.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableAppleLogin()) {
            gsLayoutIdAppleLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdAppleLogin.setVisibility(View.GONE);
        }
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin()) {
            gsLayoutIdGoogleLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdGoogleLogin.setVisibility(View.GONE);
        }

        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigLoginSwitch()) {
            gsLayoutIdAccountLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdAccountLogin.setVisibility(View.GONE);
        }

        // The tourist entry also stays hidden during silent login.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigTouristLoginSwitch() && !GameModel.isSilentLogin()) {
            gsLayoutIdTouristLogin.setVisibility(View.VISIBLE);
        } else {
            gsLayoutIdTouristLogin.setVisibility(View.GONE);
        }
        if (gsLayoutIdFacebookLogin != null) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen()) {
                gsLayoutIdFacebookLogin.setVisibility(View.VISIBLE);
            } else {
                gsLayoutIdFacebookLogin.setVisibility(View.GONE);
            }
        }

        // This must run after the tourist check above because it overrides it. With Google, Apple,
        // account and Facebook all enabled, the tourist entry is hidden even when its own switch
        // is on.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin()
                && GameModel.sdkConfig.getConfigEnableAppleLogin()
                && GameModel.sdkConfig.getConfigLoginSwitch()
                && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen()) {//当三方和磨平登录入口都存在时 隐藏游客登录
            gsLayoutIdTouristLogin.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mQrcodeLogin = findViewById(ResourceUtil.getId(mContext, "gs_id_iv_qrcode"));
        if (mQrcodeLogin != null) {
            //qrcode-模拟器控制功能开关
            if (!GameExtraInfo.isEmu() || !GameModel.getCurrentPlatform().is0421PlatForm()
                    || GameModel.sdkConfig == null || !GameModel.sdkConfig.isQrcodeLoginSwitchOpen()) {
                mQrcodeLogin.setVisibility(View.GONE);
                return;
            }
            mQrcodeLogin.setVisibility(View.VISIBLE);
            mQrcodeLogin.setOnClickListener(view -> {
                RouterProxy.getInstance().build("/qrCodeLoginLib/LoginQRCodeMiniActivity").navigation();
            });
        }
    }

    public void close(View view) {
        // Only when the inherited check is true, a non-silent login is logged out first and the
        // caller is told the user cancelled. The close is tracked and the menu finishes in every
        // case.
        if (openLoginMenuWithFromLoginType()) {
            if (!GameModel.isSilentLogin()) {
                LogoutTask task = new LogoutTask();
                task.logout();
            }
            GSCallbackHelper.onLoginFailed(LoginConstants.LOGIN_RESULT_USER_CANCEL, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
        }
        TrackDataApi.clickEvent("login", "close");
        finish();
    }

    public void accountLogin(View view) {
        // Debounce example: with a tap accepted at 5000 ms, a tap at 5800 ms (800 ≤ 1000) is
        // dropped and one at 6100 ms passes. The time is shared with every other login entry.
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // The SMS switch picks between the two account screens; both receive loginFrom under
        // "login_from".
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen()) {
            RouterProxy.getInstance().build("/accountLogin/AccountLoginEmailActivity").withInt("login_from", loginFrom).navigation();
        } else {
            RouterProxy.getInstance().build("/accountLoginNoPhone/AccountLoginNoPhoneActivity").withInt("login_from", loginFrom).navigation();
        }

    }

    public void touristLogin(View view) {
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        TouristUtils touristUtils = new TouristUtils();
        //游客登录先去查有否已注册的账号
        touristUtils.getCachedTouristAccessKey(this, GameModel.getAppId(), new TouristUtils.TouristRecoverListener() {
            @Override
            public void onRecoverFinish(String accessKey) {
                if (!TextUtils.isEmpty(accessKey)) {
                    // A cached key opens the cache login screen with that key, login_type 3 and
                    // the sdcard flag set to true.
                    Router.getInstance().build("/emailLogin/CacheLoginActivity").withString("access_key", accessKey).withInt("login_type", 3).withBoolean("sdcard", true).navigation();
                } else {
                    TrackDataApi.chooseAccountType("1");
                    OperationsTrackDataApi.chooseAccountType("4");
                    // The helper is built and started on the UI thread, whatever thread the lookup
                    // callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            touristLoginHelper = new TouristLoginHelper();
                            touristLoginHelper.doTouristLogin(LoginMenuActivity.this);
                        }
                    });
                }
            }
        });
    }

    public void googleLogin(View view) {
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // The two tracking APIs take different codes for the same choice.
        TrackDataApi.chooseAccountType("7");
        OperationsTrackDataApi.chooseAccountType("2");
        Router.getInstance().build("/googleLogin/GoogleLoginActivity").navigation();
    }

    public void appleLogin(View view) {
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        TrackDataApi.chooseAccountType("4");
        OperationsTrackDataApi.chooseAccountType("1");
        Router.getInstance().build("/appleLogin/AppleLoginActivity").navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalCallbackManager.getInstance().removeCallback("key_callback_login_menu_finish");
        // isPassiveKill is inherited. Only in that case is the cancel result reported from here,
        // under the same check that close uses.
        if (isPassiveKill) {
            if (openLoginMenuWithFromLoginType()) {
                GSCallbackHelper.onLoginFailed(LoginConstants.LOGIN_RESULT_USER_CANCEL, getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
            }
        }
        if (touristLoginHelper != null) {
            // Releases the tourist helper if a tourist login was started from this screen.
            touristLoginHelper.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, close reports a cancel if needed and tracks the close.
        close(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void facebookLogin(View view) {
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Same debounce and two tracking calls as the Google and Apple entries, each with its own
        // codes.
        TrackDataApi.chooseAccountType("9");
        OperationsTrackDataApi.chooseAccountType("6");
        Router.getInstance().build("/facebookLogin/FacebookLoginActivity").navigation();
    }
}
