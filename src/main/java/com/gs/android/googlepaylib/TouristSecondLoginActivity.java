package com.gs.android.googlepaylib;

import android.os.Bundle;
import android.view.View;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Opened when the server refuses a guest's order with -15: the guest account was signed in on
 * another device. The payment ends (the game hears onPayFailed once); the user may log in again
 * from the login records or menu and pay again. Extras: from_pay, payInfo.
 */
public class TouristSecondLoginActivity extends BaseActivity {

    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_tourist_second_login"));
        View confirm = findViewById(ResourceUtil.getId(this, "gs_id_tourist_second_login_confirm"));
        confirm.setOnClickListener(v -> {
            reportPayEnded(PayConstants.PAY_RESULT_FAILED, getString(ResourceUtil.getStringId(this, "gs_string_tourist_second_login_tip")));
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
            finish();
        });
        View cancel = findViewById(ResourceUtil.getId(this, "gs_id_tourist_second_login_cancel"));
        cancel.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        reportPayEnded(PayConstants.PAY_RESULT_USER_CANCEL, getString(ResourceUtil.getStringId(this, "gs_string_user_pay_cancel")));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPassiveKill) {
            reportPayEnded(PayConstants.PAY_RESULT_USER_CANCEL, getApplicationContext().getString(
                    ResourceUtil.getStringId(getApplicationContext(), "gs_string_user_pay_cancel")));
        }
    }

    /** Only a screen opened by a payment tells the game, and only once. */
    private void reportPayEnded(int code, String message) {
        if (!reported && getIntent().getBooleanExtra("from_pay", false)) {
            reported = true;
            GSCallbackHelper.onPayFailed(code, message);
        }
    }
}
