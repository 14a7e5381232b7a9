package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.CommonWService;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Shown once a guest account has been upgraded (bound to an email, Google, Facebook or Apple): the
 * game hears of the upgraded account at once, and confirm goes back to where the upgrade began:
 * the pay it interrupted (from_pay, payInfo), the user center (from_user_center) or the game
 * (from_game: GSCallbackHelper.onBindInfoViewClosed).
 */
public class UserCenterBindSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_bind_success"));
        GSCallbackHelper.onUserUpgrade(UserModel.getInstance().getUser());
    }

    public void confirm(View v) {
        finish();
        if (getIntent().getBooleanExtra("from_pay", false)) {
            CommonWService.INSTANCE.postToCommon(getIntent().getBundleExtra("payInfo"));
        } else if (getIntent().getBooleanExtra("from_user_center", false)) {
            Router.getInstance().build("/userCenter/UserCenterActivity").withBoolean("isTourist", false).navigation();
        } else if (getIntent().getBooleanExtra("from_game", false)) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    @Override
    public void onBackPressed() {
        confirm(null);
    }
}
