package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Map;

/**
 * Bind information (route "/userInforBind/UserInformationBindingActivity"): the account's email,
 * Google, Facebook and Apple, each linked or to link; channels not offered are hidden. A channel to
 * link opens its sign-in screen in bind mode, which comes back here after a bind (the screen is
 * single-task, so it reloads). Opened by the game (needCallBack), closing reports
 * GSCallbackHelper.onBindInfoViewClosed.
 */
public class UserInformationBindingActivity extends BaseActivity {
    private static final String[][] ROWS = {
            {"emailEffectiveState", "email"},
            {"googleEffectiveState", "google"},
            {"facebookEffectiveState", "facebook"},
            {"appleEffectiveState", "apple"},
    };

    private boolean needCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_information_binding"));
        initLogoTitleView(getString(ResourceUtil.getStringId(this, "gs_string_bind_information")),
                findViewById(ResourceUtil.getId(this, "gs_id_tv_bind_info_title")));
        needCallBack = getIntent().getBooleanExtra("needCallBack", false);
        for (String[] row : ROWS) {
            findViewById(ResourceUtil.getId(this, "gs_id_layout_bind_" + row[1])).setVisibility(View.GONE);
        }
        loadBindInfo();
        OperationsTrackDataApi.pageViewEvent("bind_info_page", "0");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadBindInfo();
    }

    private void loadBindInfo() {
        UserInformationService.INSTANCE.fetchUserBindInfor(new IUserBindInforCallback() {
            @Override
            public void onSuccess(Map<String, String> bindInfoMap) {
                if (isFinishing()) {
                    return;
                }
                for (String[] row : ROWS) {
                    showRow(row[0], row[1], bindInfoMap.get(row[0]));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!isFinishing()) {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    private void showRow(String infoType, String channel, String state) {
        View layout = findViewById(ResourceUtil.getId(this, "gs_id_layout_bind_" + channel));
        TextView stateView = findViewById(ResourceUtil.getId(this, "gs_id_tv_bind_" + channel + "_state"));
        boolean bound = "1".equals(state);
        boolean bindable = "0".equals(state);
        layout.setVisibility(bound || bindable ? View.VISIBLE : View.GONE);
        layout.setEnabled(bindable);
        stateView.setText(ResourceUtil.getStringId(this, bound ? "gs_string_bound" : "gs_string_to_bind"));
        if (bindable) {
            UserInformationService.INSTANCE.setLastShowBindReadDotDataWithInfoType(infoType);
        }
    }

    public void bindGoogle(View v) {
        Router.getInstance().build("/googleLogin/GoogleLoginActivity").withBoolean("is_bind", true).navigation();
    }

    public void bindFacebook(View v) {
        Router.getInstance().build("/facebookLogin/FacebookLoginActivity").withBoolean("is_bind", true).navigation();
    }

    public void bindApple(View v) {
        Router.getInstance().build("/appleLogin/AppleLoginActivity").withBoolean("is_bind", true).navigation();
    }

    public void back(View v) {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        finish();
        if (needCallBack) {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }
}
