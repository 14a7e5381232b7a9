/*
 * Confirmation screen that lets the user choose between the two routes CommonPHelper offers for
 * the Bundle it received under "payInfo". The left button sends that bundle to the default route
 * and the right button to the alternative route, and either one closes the screen. Back press
 * instead reports a user-cancelled payment. onNewIntent re-reads the bundle, so a reused instance
 * acts on the latest request.
 */
package com.gs.android.commonweb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 通用模式确认弹框 Activity
 */
public class CommonConfirmActivity extends BaseActivity {

    @Nullable
    private Bundle mPayInfo;
    private TextView mLeftButton;
    private TextView mRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_dialog_common_confirm"));
        // May be null when the starter passed no bundle; it is handed to CommonPHelper as is.
        mPayInfo = getIntent().getBundleExtra("payInfo");
        initView();
        initClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Updating both the stored intent and mPayInfo ties later clicks to the newest request.
        // The listeners need no rebuild because the lambdas read the field at click time.
        mPayInfo = intent != null ? intent.getBundleExtra("payInfo") : null;
    }

    private void initView() {
        mLeftButton = findViewById(ResourceUtil.getId(this, "gs_id_common_confirm_left"));
        mRightButton = findViewById(ResourceUtil.getId(this, "gs_id_common_confirm_right"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mRightButton);
    }

    private void initClick() {
        // The null checks keep a layout that lacks either id from crashing; that button then does
        // nothing.
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(v -> {
                CommonPHelper.onConfirmLeftClick(mPayInfo);
                finish();
            });
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(v -> {
                CommonPHelper.onConfirmRightClick(mPayInfo);
                finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // An empty message is the fallback if the string resource lookup throws.
        String msg = "";
        try {
            msg = getString(ResourceUtil.getStringId(this, "gs_string_user_pay_cancel"));
        } catch (Exception ignored) {
        }
        // Back press reports a cancel through GSCallbackHelper and routes nowhere, unlike the two
        // buttons.
        GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL, msg);
        finish();
    }
}
