/*
 * Drives guest login. doTouristLogin shows the confirm dialog with this helper as its listener,
 * and confirm calls touristLogin without a ticket. On a response with a uid, the user is marked as
 * a type 3 guest_login user, saved, has its access key stored for the app id, is tracked, and then
 * AgreementTask.check runs. A failure with code 200007 and data starts a recaptcha; on success
 * touristLogin runs again with the ticket, so one login can take several round trips. Other
 * failures are tracked and shown as a toast, and cancel only tracks. The host should call
 * onDestroy so the dialog does not outlive it.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

public class TouristLoginHelper implements BSGenerateTouristConfirmDialog.GenerateTouristConfirmListener{
    /**
     * Set in doTouristLogin. touristLogin uses it for the callback and toasts, so it needs
     * doTouristLogin to have run first.
     */
    private BaseActivity activity;
    private BSGenerateTouristConfirmDialog bsGenerateTouristConfirmDialog;

    public void doTouristLogin(BaseActivity baseActivity) {
        this.activity = baseActivity;
        bsGenerateTouristConfirmDialog = new BSGenerateTouristConfirmDialog(activity);
        bsGenerateTouristConfirmDialog.setGenerateTouristConfirmListener(this);
        bsGenerateTouristConfirmDialog.show();
        // 引导窗曝光
        OperationsTrackDataApi.pageViewEventWithLogin("guest_login", "prompt");
    }

    @Override
    public void onGenerateTouristConfirm() {
        // 引导窗-按钮确认点击
        OperationsTrackDataApi.clickEventWithLogin("guest_login", "confirm");
        touristLogin(null);
    }

    public void touristLogin(String ticket) {
        // The first attempt sends no parameters. A ticket is only present on a retry after a
        // recaptcha.
        Map<String,String> params = null;
        if (!TextUtils.isEmpty(ticket)){
            params = ParamsBuilder.builder()
                    .newParam("ticket", ticket)
                    .build();
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tourist.login",
                params, new SimpleHttpCallback<User>(User.class, activity) {

                    @Override
                    public void onRequestSuccess(User user) {

                        // Success needs both a non-null user and a non-empty uid; anything else is
                        // handled as data error 30000.
                        if (user != null && !TextUtils.isEmpty(user.getUid())) {
                            // 3 is the same login type passed to CollectionApi.login in the
                            // failure path.
                            user.setLoginType(3);
                            user.setLoginFrom("guest_login");
                            UserModel.getInstance().saveUser(user);
                            // 保存游客access_key
                            TouristUtils touristUtils = new TouristUtils();
                            // The access key is stored per application context and app id.
                            touristUtils.saveTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId(), user.getAccessKey());
                            // 登录结果
                            TrackDataApi.loginResult("1", true, 0, "");
                            // API-登录结果
                            OperationsTrackDataApi.apiEvent("guest_login",
                                    "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                            // The agreement check runs last, only after the user and access key
                            // are saved.
                            AgreementTask.check(activity);
                        } else {
                            ToastUtils.showToast(activity.getString(ResourceUtil.getStringId(activity, "gs_string_unknown_error")));
                            // 登录结果
                            TrackDataApi.loginResult("1", false, 30000, "data_error");
                            // API-登录结果
                            OperationsTrackDataApi.apiEvent("guest_login",
                                    "finish", OperationsTrackDataApi.createStringHashMap("result", "2",
                                    "code", String.valueOf(30000), "message", "data_error"));
                        }
                    }
                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {

                        // Every failure is reported here first, including the 200007 case that
                        // goes on to a recaptcha.
                        CollectionApi.login(false, 3, false, code, message);

                        // A 200007 with null data skips the recaptcha and falls through to the
                        // ordinary failure path with a toast.
                        if (code == 200007 && data != null) {
                            // 需要完成人机验证
                            RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {

                                @Override
                                public void onSuccess(String ticket) {

                                    // Retries the whole request, now with the ticket as a
                                    // parameter. A second 200007 would start another recaptcha.
                                    touristLogin(ticket);
                                }

                                @Override
                                public void onFail() {

                                    // API-登录结果
                                    OperationsTrackDataApi.apiEvent("guest_login",
                                            "finish", OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(11000)));
                                    // 登录结果
                                    TrackDataApi.loginResult("1", false, 11000, "");
                                }
                            });
                            // Returning here keeps the generic failure tracking and toast from
                            // also running for the recaptcha case.
                            return;
                        }

                        // 登录结果
                        TrackDataApi.loginResult("1", false, code, message);

                        // API-登录结果
                        OperationsTrackDataApi.apiEvent("guest_login",
                                "finish", OperationsTrackDataApi.createStringHashMap("result", "2",
                                "code", String.valueOf(code), "message", message));


                        // The toast shows the server's message as received.
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {

                        super.onFinish();
                    }

                    @Override
                    public void switchLines(List<String> urls, SwitchState state) {

                        super.switchLines(urls, state);
                    }
                });
    }

    @Override
    public void onGenerateTouristCancel() {
        // 引导窗-按钮取消点击
        OperationsTrackDataApi.clickEventWithLogin("guest_login", "cancel");
        // API-登录结果
        OperationsTrackDataApi.apiEvent("guest_login",
                "finish", OperationsTrackDataApi.createStringHashMap("result", "2",
                "code", String.valueOf(-1), "message", "cancel"));
    }

    public void onDestroy() {
        // Dismisses only a showing dialog. Its dismiss also closes any file-selection dialog
        // stacked on it.
        if (bsGenerateTouristConfirmDialog != null && bsGenerateTouristConfirmDialog.isShowing()) {
            bsGenerateTouristConfirmDialog.dismiss();
        }
    }
}
