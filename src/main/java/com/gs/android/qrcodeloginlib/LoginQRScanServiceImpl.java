/*
 * Runs scan-to-login with a QR code. scanQRCode opens the scanner through QrWrapper, shows a
 * permission pre-dialog, tracks scanner events and passes the scanned text to the caller's
 * Callback. checkQRCode pulls a ticket out of that text, checks it with the model and shows the
 * confirm fragment. confirmQRLogin sends the confirmation. Both report results through
 * setCallBackBundle or setCallBackSuccess, which track the result and hand it to CallbackManager,
 * except that code 710001 opens a retry dialog. init must run before checkQRCode or
 * confirmQRLogin, and cacheActivity carries the activity from checkQRCode into later result
 * handling.
 */
package com.gs.android.qrcodeloginlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.EventType;
import com.gs.android.base.featureflags.FeatureFlagWrapper;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.service.ILoginQRScanService;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CommonDialog;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;
import com.gs.android.qrcodeloginlib.model.LoginQRScanModel;
import com.gs.android.qrcodewrapperlib.QrWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * DESC:  二维码扫码登录服务
 */
public class LoginQRScanServiceImpl implements ILoginQRScanService {

    /**
     * Created by init; checkQRCode and confirmQRLogin use it without a null check, so init must be
     * called first.
     */
    private LoginQRScanModel loginQRScanModel;
    /**
     * Activity from the latest checkQRCode call, used by setCallBackBundle to host the retry
     * dialog; cleared whenever a result is delivered through CallbackManager, but kept on the
     * 710001 branch.
     */
    private Activity cacheActivity;

    @Override
    public void init(Context context) {
        // The guard makes repeated init calls keep the same model instance.
        if (loginQRScanModel == null) {
            loginQRScanModel = new LoginQRScanModel();
        }
    }

    @Override
    public void checkQRCode(Activity activity, String resultStr) {
        //缓存当前activity
        cacheActivity = activity;
        //数据埋点
        Map<String, String> params = new HashMap<>();
        // Null or empty input is tracked as "" so the map never holds null for the scheme.
        params.put("scheme", TextUtils.isEmpty(resultStr) ? "" : resultStr);
        TrackDataApi.pageViewEvent("qr_code_check", "scheme", params);
        // There are three parse paths. Empty input is an error. Text starting with the login
        // scheme takes the raw text after the first '?' as the ticket, with no key/value parsing.
        // Text that contains the scheme further in is parsed for a "ticket" query pair.
        boolean isSchemeError = true;
        String ticket= "";
        if(TextUtils.isEmpty(resultStr)) {
            isSchemeError = true;
        } else if (resultStr.startsWith("onegame://portal/auth/login/qrcode")) {
            // Limit 2 splits only at the first '?', so any later '?' stays in the ticket; with no
            // '?' the length is 1, the ticket stays "" and the check below rejects it.
            String[] url_params = resultStr.split("\\?", 2);
            if (url_params.length > 1) {
                ticket = url_params[1];
            }
            isSchemeError = false;
        } else {
            if (resultStr.contains("onegame://portal/auth/login/qrcode")) {
                Map<String, String> urlParamsMap = new HashMap<>();
                try {
                    String url_params = resultStr.split("\\?", 2)[1];
                    String[] params_k_v = url_params.split("&");
                    for (int i = 0; i < params_k_v.length; i++) {
                        String k = params_k_v[i].split("=")[0];
                        String v = params_k_v[i].split("=")[1];
                        urlParamsMap.put(k, v);
                    }
                    // A query without a ticket key yields null, which TextUtils.isEmpty treats as
                    // empty, so the request is not sent.
                    ticket = urlParamsMap.get("ticket");
                    isSchemeError = false;
                } catch (Throwable throwable) {
                    isSchemeError = true;
                    ticket = "";
                }
            } else {
                isSchemeError = true;
                ticket = "";
            }
        }
        // A request is made only for a valid scheme with a non-empty ticket; any other case
        // reports 710008 with a localized message, or "" if no application context is set.
        if ((!isSchemeError) && (!TextUtils.isEmpty(ticket))) {
            // Effectively final copy so the anonymous callback can capture it, since ticket is
            // reassigned above.
            String finalTicket = ticket;
            User user = UserModel.getInstance().getUser();
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("qrcode_ticket", ticket);
            // With no logged-in user the request is still sent, with an empty access_key.
            requestParams.put("access_key", user != null ? user.getAccessKey() : "");
            loginQRScanModel.executeQRCheck(requestParams, new ICallback<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    try {
                        LoginQRConfirmFragment fragment = (LoginQRConfirmFragment) Router.getInstance()
                                .build("/qrCodeLoginLib/LoginQRConfirmFragment")
                                .withString("ticket", finalTicket)
                                .navigation();
                        // Checked at callback time because the request is asynchronous and the
                        // activity may have finished in the meantime.
                        if (fragment == null || activity == null || activity.isFinishing()) {
                            setCallBackBundle(2001, "fragment or getFragmentManager is null");
                        } else {
                            fragment.show(activity.getFragmentManager(), "LoginQRConfirmFragment");
                        }
                    } catch (Throwable throwable) {
                        // Any routing, cast or show error is reported as 2001 with the exception
                        // text.
                        setCallBackBundle(2001, throwable.toString());
                    }
                }

                @Override
                public void onFailure(final String msg, final int errCode) {
                    // Server failures go through setCallBackBundle, so an expired code (710001)
                    // opens the retry dialog instead of reaching the host callback.
                    setCallBackBundle(errCode, msg);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            //数据格式错误
            setCallBackBundle(710008, GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),
                    "gs_string_qrcode_information_cannot_be_processed") : "");
        }
    }

    @Override
    public void confirmQRLogin(String ticket, Callback callback) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("qrcode_ticket", ticket);
        requestParams.put("access_key", user != null ? user.getAccessKey() : "");
        loginQRScanModel.executeQRConfirm(requestParams, new ICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // Success is reported twice: first to CallbackManager with code 0 and an empty
                // message, then to the caller's callback.
                setCallBackSuccess(0, "");
                // 二维码确认扫码登录-成功回调
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                // Uses the same route as check failures, so a 710001 here also shows the retry
                // dialog on the activity cached by the last checkQRCode.
                setCallBackBundle(errCode, msg);
                // 二维码确认扫码登录-失败回调
                if (callback != null) {
                    callback.onFailed(errCode, msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCallBackBundle(int errCode, String msg) {
        // Exceptions from tracking, routing or callback delivery are swallowed, so a failed
        // delivery drops the result silently.
        try {
            //数据埋点
            Map<String, String> params = new HashMap<>();
            // "2" marks a failed result in tracking; setCallBackSuccess sends "1".
            params.put("result", "2");
            params.put("code", String.valueOf(errCode));
            params.put("message", msg);
            TrackDataApi.pageViewEvent("qr_code_check", "qr_code_check", params);

            // The expired-code branch shows a retry dialog and neither calls CallbackManager nor
            // clears cacheActivity; if the fragment or activity is missing, nothing is reported at
            // all.
            if (errCode == 710001) {
                //二维码过期
                LoginQRRetryFragment fragment = (LoginQRRetryFragment) Router.getInstance()
                        .build("/qrCodeLoginLib/LoginQRRetryFragment").navigation();
                if (fragment != null  && cacheActivity != null && !cacheActivity.isFinishing()) {
                    fragment.show(cacheActivity.getFragmentManager(), "LoginQRRetryFragment");
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("code", errCode);
                bundle.putString("message", msg);
                // Failures are delivered under "key_qrlogin", while successes use
                // "key_qrlogin_success".
                CallbackManager.getInstance().getCallback().callback("key_qrlogin", bundle);
                //重置缓存的activity
                cacheActivity = null;
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public void setCallBackSuccess(int errCode, String msg) {
        try {
            //数据埋点
            Map<String, String> params = new HashMap<>();
            params.put("result", "1");
            params.put("code", String.valueOf(errCode));
            params.put("message", msg);
            TrackDataApi.pageViewEvent("qr_code_check", "qr_code_check", params);

            Bundle bundle = new Bundle();
            bundle.putInt("code", errCode);
            bundle.putString("message", msg);
            // Success is delivered under its own key with the given code and message.
            CallbackManager.getInstance().getCallback().callback("key_qrlogin_success", bundle);
            //重置缓存的activity
            cacheActivity = null;
        } catch (Exception exception) {

        }
    }

    @Override
    public void scanQRCode(Callback callback) {
        // 启动二维码扫描界面
        Activity activity = CommonActivityUtils.getCurrentActivity();
        // Bails out with only a log and a tracking event; the caller's callback is never invoked
        // here.
        if (activity == null || activity.isFinishing()) {
            LogUtils.e("LoginQRScanServiceImpl", "scanQRCode: activity is null or finishing");
            HashMap<String, String> params = new HashMap<>();
            params.put("error_msg", "activity is null or finishing");
            TrackDataApi.pageViewEvent("scanQRCode", "scanQRCode", params);
            return;
        }
        int themeColor = activity.getResources().getColor(ResourceUtil.getColorId(activity, "gs_color_main"));
        // The flag defaults to false, so the gallery stays enabled when the flag is unset.
        boolean disabledGallery = FeatureFlagWrapper.getBoolean("qrscaner_disabled_gallery", false);
        String tipsText = ResourceUtil.getString(activity, "gs_string_qrcode_auto_start");
        final QrConfig.Builder builder = new QrConfig.Builder()
                .setScanLineColor(themeColor)
                .setTipsText(tipsText)
                .setDisabledGallery(disabledGallery);

        SharedPreferences sharedPreferences = activity.getSharedPreferences("scan_qrcode_authorization",
                Context.MODE_PRIVATE);
        // This early return also leaves the callback uninvoked.
        if (sharedPreferences == null) {
            return;
        }
        // Read once per scan. It picks the first-time or repeat permission layout and decides the
        // denial handling below; the first denial sets it to false.
        final boolean isFirstPopDialog = sharedPreferences.getBoolean("scan_qrcode_is_first", true);
        QrWrapper.scanQRCode(activity, builder.build(), new QrCodeInterceptor() {
            @Override
            public boolean askPermissionBefore(final QrCodeInterceptor.PermissionHandler permissionHandler) {
                final Activity currentActivity = permissionHandler.getCurrentActivity();
                // With no usable activity, no dialog is shown and false is returned; otherwise the
                // dialog is shown and true is returned.
                if (currentActivity == null || currentActivity.isFinishing()) {
                    return false;
                }
                // The submit id is resolved once and reused for the click check and the style
                // update; the cancel id is looked up on each click.
                final int submitId = ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_submit");
                CommonDialog.showDialog(currentActivity,
                        ResourceUtil.getLayoutId(currentActivity, isFirstPopDialog ? "gs_dialog_qr_permission" : "gs_dialog_qr_permission_seconds"))
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int viewId) {
                                // Submit asks for the permission and cancel quits the permission
                                // flow; either one dismisses the dialog.
                                if (viewId == submitId) {
                                    permissionHandler.askPermission();
                                    dialog.dismiss();
                                } else if (viewId == ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_cancel")) {
                                    permissionHandler.quit();
                                    dialog.dismiss();
                                }
                            }
                        }, submitId, ResourceUtil.getId(activity, "tv_gs_dialog_qr_cancel"))
                        .setOnUpdateViewListener(view -> {
                            if(view instanceof Button) {
                                final Button button = (Button) view;
                                // Only the submit button is restyled, with a size argument of
                                // 17.0F.
                                if(button.getId() == ResourceUtil.getId(currentActivity, "tv_gs_dialog_qr_submit")) {
                                    FeatureFlagsManager.getInstance().updateActivelyButtonStyle(button, 17.0F);
                                }
                            }
                        }, submitId);
                return true;

            }

            @Override
            public boolean whenPermissionDenied(QrCodeInterceptor.PermissionDeniedReason reason, QrCodeInterceptor.PermissionHandler permissionHandler) {
                // The first denial only records the flag, so the next request shows the repeat
                // layout; later denials open this app's system settings page. Both paths return
                // false.
                if (isFirstPopDialog) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit == null) {
                        return false;
                    }
                    edit.putBoolean("scan_qrcode_is_first", false);
                    edit.apply();
                } else {
                    Activity currentActivity = permissionHandler.getCurrentActivity();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The "package:" URI points the settings screen at this app's details.
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            currentActivity.startActivity(intent);
                        } catch (Throwable throwable) {
                        }
                    }
                }
                // Failures to start the settings activity are ignored above, and the result is
                // false either way.
                return false;
            }

            @Override
            public boolean enableDecodePlus() {
                // True: 启用Plus BitMapDecoder（条码整图识别）
                return false;
            }
        }, new IResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null callback drops the scanned text.
                if (callback == null) {
                    return;
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(QrException exception) {
                // A null callback or null exception drops the failure.
                if (callback == null || exception == null) {
                    return;
                }
                callback.onFailed(exception.code, exception.getMessage());
            }
        }, new ITrackData() {
            @Override
            public void scanTrackData(String type, Map<String, String> params) {
                // Types other than the three handled are tracked with an empty act and a null
                // event type.
                String act = "";
                EventType eventType = null;
                // A null type throws here, because equals is called on it.
                if (type.equals("page")) {
                    act = "page";
                    eventType = EventType.VIEW;
                } else if (type.equals("gallery")) {
                    act = "gallery";
                    eventType = EventType.CLICK;
                } else if (type.equals("finish")) {
                    act = "finish";
                    eventType = EventType.API;
                }
                TrackDataApi.trackProductEvent("qrcode_scan", act, eventType, params);
            }
        });
    }
}
