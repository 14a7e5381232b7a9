/*
 * Confirms that the new password was saved and styles the confirm button from feature flags. Its
 * confirm handler calls finishAll and then routes to the user center screen, while back only
 * closes this screen.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.utils.ResourceUtil;

public class UserCenterSetPwdSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_set_pwd_success"));

        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_set_pwd")),
                findViewById(ResourceUtil.getId(mContext, "gs_id_tv_registration_title")));

        Button btRetrieve = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btRetrieve);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Unlike back, this calls finishAll before building the route, then opens the user center
     * screen.
     */
    public void resetConfirm(View v) {
        finishAll();
        Router.getInstance().build("/userCenter/UserCenterActivity").navigation();
    }

}
