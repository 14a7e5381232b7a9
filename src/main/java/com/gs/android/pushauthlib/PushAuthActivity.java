/*
 * Shows the notification-permission popup that PushAuthServiceImpl.checkPopAuthDialog opens. Close
 * logs result "0" and finishes. Submit logs result "1", sends the user to the system settings and
 * sets isClick, so that returning to this screen finishes it. onDestroy clears the service's
 * isRunning flag and sends "callback_push_authdialog". onCreate must call initView before
 * setEvent, because setEvent attaches listeners to the views initView finds.
 */
package com.gs.android.pushauthlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.constant.RouterTable;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;

/**
 * @Description: 通知弹窗页
 */

public class PushAuthActivity extends BaseActivity {

    /**
     * Set only by the submit button; onResume reads it to close the popup once the user comes back
     * from settings.
     */
    private boolean isClick = false;
    public static final String TAG = "PushAuthActivity";

    private ImageView imgClose;

    private TextView tvSubmit;
    private ImageView mPermissionIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_layout_push_auth"));
        initView();
        initTitleView();
        setEvent();

    }

    protected void initView() {
        imgClose = findViewById(ResourceUtil.getId(mContext, "img_close"));
        tvSubmit = findViewById(ResourceUtil.getId(mContext, "tv_submit"));
        mPermissionIcon = findViewById(ResourceUtil.getId(mContext, "img_permission_icon"));
        // The permission icon is looked up by the "pushPermissionRequestIcon" key, and the page
        // view is logged once per creation.
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(tvSubmit);
        FeatureFlagsManager.getInstance().updateImageSource(mPermissionIcon, "pushPermissionRequestIcon");
        OperationsTrackDataApi.pageViewEvent("gso_push", "setting_alert");
    }

    private void initTitleView() {
        setLogoTitle(getString(ResourceUtil.getStringId(this, "gs_string_notification")));
    }

    protected void setEvent() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without going to settings counts as result "0" in the
                // setting_alert_result event.
                OperationsTrackDataApi.clickEvent("gso_push", "setting_alert_result", OperationsTrackDataApi.createStringHashMap("result", "0"));
                finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationsTrackDataApi.clickEvent("gso_push", "setting_alert_result", OperationsTrackDataApi.createStringHashMap("result", "1"));
                PushAuthDialogUtils.goToSystemSetting((Activity) mContext);
                // Set after the settings screen is requested; the next onResume, which runs when
                // the user returns, then finishes the page.
                isClick = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is still false, so the popup stays visible.
        if (isClick) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires on every destroy, whichever button closed the page. It uses the same key the
        // service sends when no popup is shown, so the caller hears back on either path. The service
        // may check again on its next call.
        ((PushAuthServiceImpl) Router.getInstance().build(RouterTable.PUSH_AUTH_SERVICE).navigation()).isRunning.set(false);
        GlobalCallbackManager.getInstance().getCallback().callback("callback_push_authdialog", new Bundle());
    }

    /**
     * The empty body ignores back presses, so only close or submit can end the popup.
     */
    @Override
    public void onBackPressed() {

    }
}
