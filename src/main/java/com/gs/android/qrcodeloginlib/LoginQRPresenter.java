/*
 * Fetches QR login tickets, turns them into QR bitmaps and polls their scan status, driving an
 * IQRCodeView through each outcome. getQRCodeData asks the model for a ticket bean, and the view
 * shows it, probably by calling encodeQRCode. getQRCodeStatus sends the ticket back to the model
 * and maps the reply to success, waiting, ignored or failure screens. Every view call is guarded
 * by isViewAttached, so replies that arrive after the view detaches are dropped.
 */
package com.gs.android.qrcodeloginlib;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.mvp.BasePresenter;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.QrException;
import com.gs.android.qrcodeloginlib.model.LoginQRBean;
import com.gs.android.qrcodeloginlib.model.LoginQRShowModel;
import com.gs.android.qrcodewrapperlib.QrWrapper;

import java.util.HashMap;
import java.util.Map;

public class LoginQRPresenter extends BasePresenter<IQRCodeView> {

    /**
     * Created in the constructor and shared by both requests.
     */
    private LoginQRShowModel loginQRShowModel;

    public LoginQRPresenter() {
        loginQRShowModel = new LoginQRShowModel();
    }

    /**
     * Returns null for a null bean without encoding. The encoder's result is returned unchanged.
     */
    public Bitmap encodeQRCode(LoginQRBean loginQRBean, int qrCodeSize) {
        if (loginQRBean == null) {
            return null;
        }
        String ticket = loginQRBean.getTicket();
        String redirect_url = loginQRBean.getRedirect_url();
        String content;
        if(!TextUtils.isEmpty(redirect_url)){
            content = redirect_url + "&ticket=" + ticket + "&fromNative=onegame://portal/auth/login/qrcode&st=1";
        }else {
            content = "onegame://portal/auth/login/qrcode?" + ticket;
        }
        return QrWrapper.encodeQRCode(content, qrCodeSize, new IResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(QrException exception) {
                // Encoding failures are tracked with result "2" and shown as a toast, and tracking
                // errors are ignored so the toast still appears.
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "2");
                    map.put("message", exception.getMessage());
                    TrackDataApi.pageViewEvent("qr_login", "encode", map);
                } catch (Exception e) {
                }
                ToastUtils.showToast(exception.getMessage());
            }
        });
    }

    public void getQRCodeData() {
        // The loading dialog shown here is hidden in onComplete.
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        loginQRShowModel.executeQRGenerate(null, new ICallback<LoginQRBean>() {
            @Override
            public void onSuccess(LoginQRBean loginQRBean) {
                // A null bean on success shows nothing, and the view keeps its current state apart
                // from the loading dialog.
                if (loginQRBean != null) {
                    if (isViewAttached()) {
                        getView().showQRCodeView(loginQRBean);
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "2");
                    map.put("code", String.valueOf(errorCode));
                    map.put("message", message);
                    TrackDataApi.pageViewEvent("qr_login", "get_qrcode", map);
                } catch (Exception e) {
                }
                if (isViewAttached()) {
                    // Any fetch failure switches the view to its invalid state after tracking the
                    // code and message.
                    getView().showInvalidView();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    public void getQRCodeStatus(String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("qrcode_ticket", ticket);
        // The ticket is sent under the key "qrcode_ticket".
        loginQRShowModel.executeQRStatus(params, new ICallback<User>() {
            @Override
            public void onSuccess(User user) {
                // A user without a non-empty uid and access key counts as failure. It goes through
                // onFailure("data_error", 3000), which reaches showFailureData(3000,
                // "data_error").
                if (user != null && isCanSave(user)) {
                    if (isViewAttached()) {
                        getView().showSuccessData(user);
                    }
                } else {
                    onFailure("data_error",3000);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // 710000 is ignored, and 710002 means the code was scanned and awaits
                // confirmation. Every other code, including 3000, is reported to the view as a
                // failure.
                if (errorCode == 710000) { //不处理
                } else if (errorCode == 710002) { //需要确认的状态
                    if (isViewAttached()) {
                        getView().showWaitingView();
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showFailureData(errorCode, message);
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Both uid and access key must be non-empty before the user counts as a usable login.
     */
    private boolean isCanSave(User user) {
        return user != null && !TextUtils.isEmpty(user.getUid()) && !TextUtils.isEmpty(user.getAccessKey());
    }
}
