/*
 * Lets a guest account upgrade to a bound account through email, Google, Apple or Facebook.
 * initView shows each option only when the SDK config exists and enables it. onCreate also marks
 * the guest bind reminder as seen. Each bind handler passes a shared one-second debounce, logs the
 * method to two tracking APIs, and routes to the matching flow, forwarding from_user_center,
 * from_pay, payInfo and from_game from the launching intent. Leaving through back or the back key
 * sets RESULT_OK and, when the screen was opened from the game, notifies the game that the bind
 * view closed.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class UserCenterTouristUpgradeMenuActivity extends BaseActivity {
    /**
     * Filled from the from_game extra in initData and false when that extra is absent. It decides
     * whether closing calls onBindInfoViewClosed, and it is forwarded on every bind route.
     */
    private boolean mFromGame = false;
    /**
     * Set to System.currentTimeMillis() each time a bind tap is accepted and never reset, so after
     * the first tap only the elapsed time decides whether a tap is accepted.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_tourist_upgrade"));
        initView();
        initTitleView();
        setEvent();
        // initData runs after initView, so mFromGame is still false during view setup; nothing in
        // initView reads it.
        initData();

        OperationsTrackDataApi.pageViewEvent("account_upgrade","0");

        /**游客绑定提示点—start*/
        UserInformationService.INSTANCE.setLastShowBindReadDotDataWithInfoType("touristsEffectiveState");
        /**游客绑定提示点—end*/
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFromGame = intent.getBooleanExtra("from_game", false);
        }
    }

    /**
     * The result is set before finish() so the caller receives it. The game callback runs after
     * finish() has been requested.
     */
    public void back(View v) {
        setActivityResult();
        finish();

        if (mFromGame) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    /**
     * The result is RESULT_OK with an empty intent whether or not a bind was started, so the
     * caller cannot tell from it what happened here.
     */
    private void setActivityResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, then the game is
        // notified, in the same order as back.
        setActivityResult();
        super.onBackPressed();
        if (mFromGame) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    private void initView() {
        View appleLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_apple_login"));
        View googleLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_google_login"));
        View emailLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_account_login"));

        View facebookLogin = findViewById(ResourceUtil.getId(this, "gs_layout_id_facebook_login"));

        FeatureFlagsManager.getInstance().updateActivelyLoginEmailButtonStyle(emailLogin);

        // A null sdkConfig hides each of the four options, including email.
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableAppleLogin()) {
            appleLogin.setVisibility(View.VISIBLE);
        } else {
            appleLogin.setVisibility(View.GONE);
        }

        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin()) {
            googleLogin.setVisibility(View.VISIBLE);
        } else {
            googleLogin.setVisibility(View.GONE);
        }
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigLoginSwitch()) {
            emailLogin.setVisibility(View.VISIBLE);
        } else {
            emailLogin.setVisibility(View.GONE);
        }
        // Only the Facebook row is null-checked, so a layout may leave it out. The other three
        // rows are dereferenced directly.
        if (facebookLogin != null) {
            if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen()) {
                facebookLogin.setVisibility(View.VISIBLE);
            } else {
                facebookLogin.setVisibility(View.GONE);
            }
        }
    }

    private void initTitleView() {
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_title_tourist_upgrade")),
                findViewById(ResourceUtil.getId(this, "gs_id_tv_email_login")));
    }

    private void setEvent() {

    }

    public void bindPlatform(View v) {
        // All four bind buttons share one debounce: a tap within 1000 ms of the last accepted tap
        // is dropped. With an accepted tap at 5000 ms, taps at 5900 and 6000 are ignored and one
        // at 6001 goes through. lastClickTime of 0 means no tap has been accepted yet.
        if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) <= 1000L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // The value differs per handler: 3 here for email, 2 for Google, 1 for Apple and 4 for
        // Facebook.
        TrackDataApi.guestUpgrade("3");
        OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method","3"));

        // Unlike the three third-party routes, this one sends no touristUpgrade flag. payInfo is
        // null when the extra is absent.
        Router.getInstance().build("/userCenter/UserCenterBindEmailActivity").withBoolean("from_user_center",getIntent().getBooleanExtra("from_user_center",false)).withBoolean("from_pay",getIntent().getBooleanExtra("from_pay",false)).withBundle("payInfo",getIntent().getBundleExtra("payInfo")).withBoolean("from_game",mFromGame).navigation();
    }

    /**
     * Uses the same debounce and forwarding as bindPlatform, and also passes touristUpgrade=true
     * to the Google flow.
     */
    public void bindGoogle(View v) {
        if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) <= 1000L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        TrackDataApi.guestUpgrade("2");
        OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method","2"));
        Router.getInstance().build("/googleLogin/GoogleLoginActivity")
                .withBoolean("touristUpgrade", true)
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .withBoolean("from_game", mFromGame)
                .navigation();
    }


    /**
     * Uses the same pattern as bindGoogle but routes to the Apple flow and logs 1 to both tracking
     * calls.
     */
    public void bindApple(View v) {
        if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) <= 1000L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        TrackDataApi.guestUpgrade("1");
        OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method","1"));
        Router.getInstance().build("/appleLogin/AppleLoginActivity")
                .withBoolean("touristUpgrade", true)
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .withBoolean("from_game", mFromGame)
                .navigation();
    }

    /**
     * Uses the same debounce and forwarding as the other handlers, but the two tracking calls
     * receive different values here: 4 and 6.
     */
    public void bindFacebook(View v) {
        if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) <= 1000L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        TrackDataApi.guestUpgrade("4");
        OperationsTrackDataApi.clickEvent("account_upgrade", "method", OperationsTrackDataApi.createStringHashMap("method","6"));

        Router.getInstance().build("/facebookLogin/FacebookLoginActivity")
                .withBoolean("touristUpgrade", true)
                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                .withBoolean("from_game", mFromGame)
                .navigation();
    }


}
