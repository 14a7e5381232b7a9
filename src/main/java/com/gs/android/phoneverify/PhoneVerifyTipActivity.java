/*
 * Shows a real-name verification notice and logs its page view. Its continue button logs a click,
 * opens the phone verification screen through the router and closes the notice. Back presses are
 * ignored, so this button is the only way to leave it.
 */
package com.gs.android.phoneverify;

import android.os.Bundle;
import android.widget.Button;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class PhoneVerifyTipActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_phone_verify_tip"));
        OperationsTrackDataApi.pageViewEvent("realname_vn", "popup_expose");

        initView();
    }

    private void initView(){
        Button continueBtn = findViewById(ResourceUtil.getId(this, "gs_real_name_verification_ok"));
        // Styling is applied before the listener is attached; the button is used without a null
        // check, so the layout must contain this id.
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(continueBtn);
        continueBtn.setOnClickListener((v)->{
            OperationsTrackDataApi.clickEvent("realname_vn", "notice_confirm");
            Router.getInstance().build("/PhoneVerify/PhoneVerifyActivity").navigation();
            finish();
        });
    }

    /**
     * The empty body swallows back presses.
     */
    @Override
    public void onBackPressed() {
        // block back
    }
}
