package com.gs.android.emailRegistrationWithCodeLib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Base of the code-first registration screens: where the login flow started (login_from), the
 * link that leaves registration for phone login, and closing.
 */
public class EmailRegWithCodeBaseActivity extends BaseActivity {

    /**
     * Where the login flow was opened from; 2 when the intent does not say.
     */
    protected int loginFrom = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
    }

    /**
     * The phone link shows only while SMS login is switched on. It closes the registration and
     * opens phone login with the same login_from.
     */
    protected void initRegisterWithTelTv() {
        TextView regWithTel = findViewById(ResourceUtil.getId(this, "gs_tv_reg_with_tel"));
        if (regWithTel == null) {
            return;
        }
        boolean smsLoginOpen = GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen();
        regWithTel.setVisibility(smsLoginOpen ? View.VISIBLE : View.GONE);
        regWithTel.setText(String.format("%s %s", getString(ResourceUtil.getStringId(this, "gs_string_rgist_with_tel")), ">"));
        regWithTel.setOnClickListener(v -> {
            finishChild();
            Router.getInstance().build("/emailLogin/TelLoginActivityV2").withInt("login_from", loginFrom).navigation();
        });
    }

    /**
     * Closes this registration screen when the flow leaves registration.
     */
    public void finishChild() {
        finish();
    }

    public void back(View view) {
        finish();
    }
}
