/*
 * Decides where a payment request Bundle goes. initConfig fetches the pay config from Host.yHost
 * and stores area, currency and the split flag in shared volatile statics; isEnabled is true only
 * when all three are set. postToCommon then either opens the confirm activity, whose buttons call
 * back into onConfirmLeftClick or onConfirmRightClick, or goes straight to the default route. An
 * exception on that path also falls back to the default route. Most steps are logged and reported
 * through CollectionApi under one action name.
 */
package com.gs.android.commonweb;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.base.router.launcher.Router;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * 通用模式分流
 * 对外提供的三个接口：{@link #initConfig()}、{@link #isEnabled()}、{@link #postToCommon(Bundle)}
 */
public final class CommonPHelper {

    /**
     * Relative path that initConfig requests from Host.yHost.
     */
    public static final String CONFIG_INFO_PATH = "/papi/client/pay/config";

    private static final String TAG = "CommonPHelper";

    private static final String ACTION_COMMON_ROUTE = "common_config";
    /**
     * Success and failure codes used for tracking when no server code is at hand.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = -1;

    /**
     * Written from the network callback and read by isEnabled, hence volatile.
     */
    public static volatile String sArea = "";
    public static volatile String sCurrency = "";
    public static volatile boolean canSplit = false;

    //接口1: 用于判断是否开启通用模式分流
    public static boolean isEnabled() {
        // For example, area "X", currency "USD" and canSplit true give true. Any empty or null
        // string, or canSplit false, gives false, which is also the result before initConfig
        // completes.
        return !TextUtils.isEmpty(sArea) && !TextUtils.isEmpty(sCurrency) && canSplit;
    }

    //接口2: 初始化配置接口
    public static void initConfig() {
        logDebug("initConfig start");
        // Sends no parameters; the response is parsed into CommonPDataEntity.
        NetworkUtil.execute(Host.yHost, CONFIG_INFO_PATH, null, new SimpleHttpCallback<CommonPDataEntity>(CommonPDataEntity.class) {
            @Override
            public void onRequestSuccess(CommonPDataEntity data) {
                if (data != null) {
                    // Values are copied as given. A null string from the response still counts as
                    // not set, because TextUtils.isEmpty treats null as empty.
                    sArea = data.getArea();
                    sCurrency = data.getCurrency();
                    canSplit = data.isCanSplit();
                    trackState("initConfig_success", true, CODE_SUCCESS, data.toString());
                } else {
                    // Reset so a config from an earlier successful call cannot keep routing
                    // enabled.
                    sArea = "";
                    sCurrency = "";
                    canSplit = false;
                    trackState("initConfig_empty_data", false, CODE_FAILED, "response data is null");
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> body) {
                // Same reset on failure; the server's error code is passed to tracking in place of
                // CODE_FAILED.
                sArea = "";
                sCurrency = "";
                canSplit = false;
                trackState("initConfig_failed", false, errorCode, safeValue(errorMsg));
            }
        });
    }

    //接口3: 根据是否开启通用模式分流决定跳转目标
    public static void postToCommon(Bundle bundle) {
        try {
            // isEnabled is read again just below, so a config update arriving between the two
            // reads can make this log differ from the route actually taken.
            trackState("postToCommon_enter", true, CODE_SUCCESS, "enabled=" + isEnabled() + ", bundleNull=" + (bundle == null));
            //如果支持
            if (isEnabled()) {
                showConfigDialog(bundle);
                // Returning here keeps the request from also going to the default route.
                return;
            }
            //如果不支持,跳转到默认通用模式业务
            trackState("postToCommon_route_default", true, CODE_SUCCESS, "feature disabled");
            navigateToDefaultConfig(bundle);
        } catch (Exception e) {
            trackException("postToCommon_exception", e);
            // 分流一切异常情况都跳原来业务
            navigateToDefaultConfig(bundle);
        }
    }

    private static void showConfigDialog(Bundle bundle) {
        try {
            trackState("showConfigDialog_show", true, CODE_SUCCESS, "confirm activity shown");
            // The Bundle goes under "payInfo", the key CommonConfirmActivity reads. A routing
            // failure falls back to the default route.
            Router.getInstance()
                    .build("/wCommon/webCommonConfirmActivity")
                    .withBundle("payInfo", bundle)
                    .navigation();
        } catch (Exception e) {
            trackException("showConfigDialog_exception", e);
            navigateToDefaultConfig(bundle);
        }
    }

    /**
     * Called by the confirm activity's left button with the bundle it read from its intent, which
     * may be null.
     */
    public static void onConfirmLeftClick(Bundle bundle) {
        trackState("showConfigDialog_left_click", true, CODE_SUCCESS, "left button");
        navigateToDefaultConfig(bundle);
    }

    public static void onConfirmRightClick(Bundle bundle) {
        trackState("showConfigDialog_right_click", true, CODE_SUCCESS, "right button");
        navigateToAltConfig(bundle);
    }

    private static void navigateToDefaultConfig(Bundle bundle) {
        logDebug("navigateToDefaultConfig");
        // The default route, used by the left button, when routing is disabled, and by each
        // fallback.
        Router.getInstance()
                .build("/common/CommonActivity")
                .withBundle("payInfo", bundle)
                .navigation();
    }

    private static void navigateToAltConfig(Bundle bundle) {
        logDebug("navigateToAltConfig");
        // Reached only through the confirm activity's right button.
        Router.getInstance()
                .build("/wCommon/webCommonActivity")
                .withBundle("payInfo", bundle)
                .navigation();
    }


    private static void trackState(String state, boolean isSuccess, int code, String detailString) {
        // For example, trackState("initConfig_failed", false, 500, "timeout") logs
        // "initConfig_failed, code=500, message=timeout" at error level and reports
        // "initConfig_failed:timeout".
        String message = state + ", code=" + code + ", message=" + safeValue(detailString);
        if (isSuccess) {
            LogUtils.d(TAG, message);
        } else {
            LogUtils.e(TAG, message);
        }
        CollectionApi.simpleLogWithAction(ACTION_COMMON_ROUTE, isSuccess, code, state + ":" + safeValue(detailString));
    }

    private static void trackException(String state, Exception exception) {
        // "unknown" is used only for a null exception. An exception with a null message ends up as
        // an empty detail through safeValue.
        String errorMessage = exception != null ? exception.getMessage() : "unknown";
        trackState(state, false, CODE_FAILED, safeValue(errorMessage));
    }

    private static void logDebug(String message) {
        LogUtils.d(TAG, message);
    }

    private static String safeValue(@Nullable String value) {
        // Maps null to "" so that string concatenation never prints "null".
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
