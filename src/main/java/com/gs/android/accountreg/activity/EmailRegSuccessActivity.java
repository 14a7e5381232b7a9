/*
 * Shows the screen that follows a successful email registration. It reads the v2-menu flag from
 * the Intent, records a page view and, on confirm, records a click and hands control to
 * AgreementTask.check.
 */
package com.gs.android.accountreg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class EmailRegSuccessActivity extends BaseActivity {
    /**
     * Chooses the v1 or v2 tracking names for both the page view and the confirm click.
     */
    private boolean isFromLoginV2Menu = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the Intent, so it can run before setContentView.
        initData();
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_success"));
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_title_tip")), findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_registration_title")));
        Button confirmButton = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(confirmButton);
        OperationsTrackDataApi.pageViewEvent(isFromLoginV2Menu ?  "register_v2_Registration":"register_v1_Registration","0");
    }

    public void initData(){
        if(getIntent()!=null){
            isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu",false);
        }
    }

    /**
     * The body is empty and super is not called, so the back key does nothing and the user leaves
     * through confirm.
     */
    @Override
    public void onBackPressed() {
    }

    public void confirm(View view) {
        OperationsTrackDataApi.clickEventWithLogin(isFromLoginV2Menu ? "register_v2" : "register_v1", "confirm");
        // AgreementTask.check decides what happens next; this method does not finish the activity
        // itself.
        AgreementTask.check(this);
    }
}
