/*
 * Shows a screen with two tappable rows that open the user agreement and the privacy policy. It
 * logs a page view when created, a click event for each row, and a close event on leaving.
 * onCreate sets the title and looks up both rows in initView before initEvent attaches listeners
 * to them, so that order must hold or the listeners would be set on null fields.
 */
package com.gs.android.usercenterlib;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;

public class UserCenterSelectAgreementActivity extends BaseActivity {

    private LinearLayout agreementBt;
    private LinearLayout policyBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_agreement_select"));

        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_login_contracts")),
                findViewById(ResourceUtil.getId(this, "gs_id_tv_bind_select_title")));

        initView();
        initEvent();
        OperationsTrackDataApi.pageViewEvent("agreement_policy","0");
    }

    private void initView() {
        agreementBt = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_agree"));
        policyBt = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_policy"));
    }


    private void initEvent() {
        // Any exception from tracking or from the jump is swallowed, so a failed open leaves the
        // user on this screen with no message; the policy row below behaves the same way.
        agreementBt.setOnClickListener(view -> {
            try {
                OperationsTrackDataApi.clickEvent("agreement_policy","agreement");
                AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            }catch (Exception e){}
        });
        policyBt.setOnClickListener(view -> {
            try {
                OperationsTrackDataApi.clickEvent("agreement_policy","policy");
                AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            }catch (Exception e){}
        });
    }

    @Override
    public void onBackPressed() {
        OperationsTrackDataApi.clickEvent("agreement_policy","close");
        super.onBackPressed();
    }

    /**
     * Takes a View so it can act as a click handler. It logs the same close event as onBackPressed
     * but calls finish() directly instead of going through the back key path.
     */
    public void back(View v) {
        OperationsTrackDataApi.clickEvent("agreement_policy","close");
        finish();
    }
}
