/*
 * Backs the push-permission popup and the protocol-consent state. checkPopAuthDialog uses
 * isRunning to avoid starting the popup flow twice. It either opens PushAuthActivity, which later
 * clears the flag and sends "callback_push_authdialog", or clears the flag and sends that callback
 * itself. init must run first, because the popup check reads mContext. getProtocolStates and
 * updateProtocolStates call the domain host with the current user's access_key, report results
 * through a GSGameSdkCallbackListener and log a tracking event.
 */
package com.gs.android.pushauthlib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.push.ProtocolStateEntity;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushAuthServiceImpl implements IPushAuthService {
    /**
     * Set only by init and null until then; the popup check passes it to GSPushHelper.
     */
    Context mContext;
    /**
     * Keeps checkPopAuthDialog from starting the flow twice. PushAuthActivity clears it when the
     * popup closes.
     */
    final AtomicBoolean isRunning = new AtomicBoolean(false);

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * 检测弹窗
     */
    @Override
    public void checkPopAuthDialog() {
        //判断开关
        if (isRunning.get())
            return;

        // Set before the popup check, so a second call made while the popup is open returns at
        // once.
        isRunning.set(true);

        // When shouldShowPermissionPopup returns true, the popup opens and the flag stays set until it
        // closes. Otherwise the flag is cleared and the caller is notified right away.
        if (GSPushHelper.shouldShowPermissionPopup(mContext)) {
            Router.getInstance().build("/pushauthlib/PushAuthActivity").navigation();
        } else {
            isRunning.set(false);
            GlobalCallbackManager.getInstance().getCallback().callback("callback_push_authdialog", new Bundle());
        }
    }

    @Override
    public void startPushDefault() {
        // startPush is called right after the check, whichever branch the check took.
        checkPopAuthDialog();
        GSPushHelper.startPush();
    }

    /**
     * 清除权限弹窗次数
     */
    @Override
    public void clearPopPermissionDialogTimes(Context context) {
        // A null context makes this a silent no-op.
        if (context == null) {
            return;
        }
        PushAuthDialogUtils.clearPopPermissionDialogTimes(context);
    }

    @Override
    public void getProtocolStates(GSGameSdkCallbackListener callback) {
        User user = UserModel.getInstance().getUser();
        HashMap<String, String> params = new HashMap<>();
        // With no logged-in user the request is sent with an empty access_key.
        params.put("access_key", user != null ? user.getAccessKey() : "");
        NetworkUtil.execute(Host.domainHost, "/sdk/marketing-promotion-protocol/state-pull", params, new SimpleHttpCallback<ProtocolStateEntity>(ProtocolStateEntity.class) {
            @Override
            public void onRequestSuccess(ProtocolStateEntity data) {
                // A null body is routed through onRequestFailed with -1 and "data is empty", so
                // the caller gets onFailed and a "fail" event instead of silence.
                if (data != null) {
                    if (callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("night_outreach_protocol_state", data.getNightOutreachProtocolState());
                        bundle.putString("marketing_promotion_protocol_state", data.getMarketingPromotionProtocolState());
                        callback.onSuccess(bundle);

                        // The success event is logged only when a callback was supplied, whereas
                        // failures are logged either way.
                        HashMap<String, String> trackParams = new HashMap<>();
                        trackParams.put("night_outreach_protocol_state", data.getNightOutreachProtocolState());
                        trackParams.put("marketing_promotion_protocol_state", data.getMarketingPromotionProtocolState());

                        TrackDataApi.pageViewEvent("get_protocol_states", "success", trackParams);
                    }
                } else {
                    onRequestFailed(-1, "data is empty", null);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> map) {
                if (callback != null) {
                    callback.onFailed(new GSGameSdkError(code, message));
                }
                HashMap<String, String> trackParams = new HashMap<>();
                trackParams.put("message", message);
                trackParams.put("code", String.valueOf(code));

                TrackDataApi.pageViewEvent("get_protocol_states", "fail", trackParams);
            }
        });
    }

    @Override
    public void updateProtocolStates(String platform, boolean isAgreeProtocol, GSGameSdkCallbackListener callback) {
        // An empty or null platform fails at once with code 910000 through onError, not onFailed,
        // and sends no request. The message comes from the "gs_data_occurred" resource, or is
        // "data error" when there is no application context.
        if (TextUtils.isEmpty(platform)) {
            String error = GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(), "gs_data_occurred") : "data error";
            if (callback != null) {
                callback.onError(new GSGameSdkError(910000, error));
            }
            return;
        }
        User user = UserModel.getInstance().getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        // Only these two platform values add a state field, with true sent as "1" and false as
        // "0". Any other non-empty value still sends the request with access_key alone.
        if (platform.equals("night_outreach_protocol_state")) {
            params.put("night_outreach_protocol_state", String.valueOf(isAgreeProtocol ? 1 : 0));
        } else if (platform.equals("marketing_promotion_protocol_state")) {
            params.put("marketing_promotion_protocol_state", String.valueOf(isAgreeProtocol ? 1 : 0));
        }
        // The response map is not read; success always hands the caller an empty Bundle.
        NetworkUtil.execute(Host.domainHost, "/sdk/marketing-promotion-protocol/state-sync", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                if (callback != null) {
                    callback.onSuccess(new Bundle());
                }
                HashMap<String, String> trackParams = new HashMap<>();
                trackParams.put("platform", platform);
                trackParams.put("isAgreeProtocol", String.valueOf(isAgreeProtocol));

                TrackDataApi.pageViewEvent("update_protocol_states", "success", trackParams);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> map) {
                if (callback != null) {
                    callback.onFailed(new GSGameSdkError(code, message));
                }
                HashMap<String, String> trackParams = new HashMap<>();
                trackParams.put("message", message);
                trackParams.put("platform", platform);
                trackParams.put("isAgreeProtocol", String.valueOf(isAgreeProtocol));
                trackParams.put("code", String.valueOf(code));

                TrackDataApi.pageViewEvent("update_protocol_states", "fail", trackParams);
            }
        });
    }
}
