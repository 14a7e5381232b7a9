/*
 * Shows a login QR code and polls its scan status until the login ends. initEvent asks the
 * presenter for QR data, and showQRCodeView stores the ticket, draws the encoded bitmap and starts
 * a main-thread poll every 2000 ms. Each poll sends the current ticket to the presenter, which
 * reports back through showWaitingView, showSuccessData, showFailureData or showInvalidView.
 * Success saves the user and runs the agreement check. Refresh clicks clear the ticket and fetch
 * new data.
 */
package com.gs.android.qrcodeloginlib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseTemplateActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeloginlib.model.LoginQRBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Qrcode mini Activity
 */

public class LoginQRCodeMiniActivity extends BaseTemplateActivity implements IQRCodeView {

    public LoginQRPresenter mPresenter;
    private ImageView iv_gs_title_back;
    private ImageView imgSupportGameApp;
    private ImageView imgQrcode;
    private View layoutRefresh;
    private View layoutWaiting;
    private View tvQrcodeExpired;
    /**
     * Guards the scan_success page event so it is logged once per activity instance.
     */
    private boolean reportOnce = false;
    private static final long INTERVAL_TIME = 2000;
    /**
     * Bound to the main looper, so every poll and the UI updates it triggers run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Current QR ticket; while it is null, polling ticks send no status request.
     */
    String mTicket;
    /**
     * every 2 seconds, get the scan status
     */
    private Runnable mTimeCounterRunnable = new Runnable() {
        // Reschedules itself after each run, so polling goes on until removeCallbacks is called on
        // this runnable.
        public void run() {
            getLoginStatus();
            if (mHandler != null) {
                mHandler.postDelayed(this, INTERVAL_TIME);
            }
        }
    };

    @Override
    protected int initLayout() {
        //report
        OperationsTrackDataApi.apiEvent("qr_login", "start");
        OperationsTrackDataApi.pageViewEvent("qr_login", "page");
        // The layout is looked up by resource name at run time rather than through a compile-time
        // R constant.
        return ResourceUtil.getLayoutId(mContext, "gs_show_qrlogin_mini_layout");
    }

    @Override
    protected void initView() {
        iv_gs_title_back = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        imgSupportGameApp = findViewById(ResourceUtil.getId(mContext, "iv_support_game"));
        // Shows the host application's own launcher icon.
        imgSupportGameApp.setImageDrawable(mContext.getPackageManager().getApplicationIcon(mContext.getApplicationInfo()));
        imgQrcode = findViewById(ResourceUtil.getId(mContext, "img_qrcode_info"));
        layoutRefresh = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_refresh"));
        layoutWaiting = findViewById(ResourceUtil.getId(mContext, "layout_qrcode_waiting"));
        tvQrcodeExpired = findViewById(ResourceUtil.getId(mContext, "tv_qrcode_expired"));
    }

    @Override
    protected void setPresenter() {
        super.setPresenter();
        mPresenter = new LoginQRPresenter();
        // The presenter must be attached before initEvent, which calls it at once.
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvent() {
        iv_gs_title_back.setOnClickListener(clickListener);
        layoutRefresh.setOnClickListener(clickListener);
        layoutWaiting.setOnClickListener(clickListener);
        if (mPresenter != null) {
            // Initial fetch; the result arrives through showQRCodeView.
            mPresenter.getQRCodeData();
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            //report
            OperationsTrackDataApi.clickEvent("qr_login", "close");
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_refresh") ||
                v.getId() == ResourceUtil.getId(mContext, "layout_qrcode_waiting")) {
            // Drops the old ticket so that any poll still pending before the new data arrives
            // makes no request.
            mTicket = null;
            if (mPresenter != null) {
                mPresenter.getQRCodeData();
            }
        }
    }

    @Override
    protected void initTitle() {
        View logoTitleView = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_qrcode_title"));
        String title = getString(ResourceUtil.getStringId(mContext, "gs_string_qrcode_title"));
        initLogoTitleView(title, logoTitleView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed whether or not a ticket is present. Polling is started only after a
        // ticket has been set.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeCounterRunnable);
        }
    }

    private void getLoginStatus() {
        if (mTicket != null && mPresenter != null) {
            mPresenter.getQRCodeStatus(mTicket);
        }
    }

    /**
     * The two flags are independent, so both panels can be hidden or one shown.
     */
    private void showRefreshLayout(boolean visible, boolean waiting) {
        if (layoutRefresh != null) {
            layoutRefresh.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (layoutWaiting != null) {
            layoutWaiting.setVisibility(waiting ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showQRCodeView(LoginQRBean data) {
        if (data == null) {
            return;
        }
        mTicket = data.getTicket();
        if (mTicket != null) {
            showRefreshLayout(false, false);
            // The bitmap side length is 94 passed through DensityUtil.dip2px and then handed to
            // the presenter's encoder.
            int qrCodeSize = DensityUtil.dip2px(mContext, (float) 94);
            Bitmap bitmap = null;
            if (mPresenter != null) {
                bitmap = mPresenter.encodeQRCode(data, qrCodeSize);
            }
            if (bitmap != null) {
                if (imgQrcode != null) {
                    imgQrcode.setImageBitmap(bitmap);
                }
                if (mHandler != null) {
                    // The first status check runs 2000 ms after the code appears and then repeats
                    // every 2000 ms.
                    mHandler.postDelayed(mTimeCounterRunnable, INTERVAL_TIME);
                }
                // Tracking convention: status "1" with code "0" means success; status "2" with
                // code "2" and a reason string means the code could not be shown.
                trackData("encode", "1", "0", "");
            } else {
                trackData("encode", "2", "2", "bitmap_is_null");
                showQrcodeExpired(true);
                showRefreshLayout(true, false);
            }
        } else {
            trackData("encode", "2", "2", "ticket_is_empty");
            showQrcodeExpired(true);
            showRefreshLayout(true, false);
        }
    }

    @Override
    public void showInvalidView() {
        // An invalid ticket shows the expired text along with the refresh panel and stops polling.
        showQrcodeExpired(true);
        showRefreshLayout(true, false);
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeCounterRunnable);
        }
    }

    public void showErrorView() {
        // Unlike showInvalidView, the expired text is hidden here and only the refresh panel is
        // offered.
        showQrcodeExpired(false);
        showRefreshLayout(true, false);
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeCounterRunnable);
        }
    }

    public void showQrcodeExpired(boolean show) {
        if (tvQrcodeExpired != null) {
            tvQrcodeExpired.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showWaitingView() {
        showRefreshLayout(false, true);
        // Polling can report the waiting state many times; only the first one is logged.
        if (!reportOnce) {
            // report
            OperationsTrackDataApi.pageViewEvent("qr_login", "scan_success");
            reportOnce = true;
        }
    }

    @Override
    public void showSuccessData(User user) {
        // Polling stops before the null check, so even a null user ends the loop.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeCounterRunnable);
        }
        if (user == null) {
            return;
        }
        // Login type 9 and the "qr_login" source are set before saveUser so that the stored user
        // carries them.
        user.setLoginType(9);
        user.setLoginFrom("qr_login");

        UserModel.getInstance().saveUser(user);

        HashMap<String, String> map = OperationsTrackDataApi.createStringHashMap("result", "1");
        trackData("get_qrcode_status", "1", "0", "");
        OperationsTrackDataApi.apiEvent("qr_login", "finish", map);
        // Runs the agreement check only after the user has been saved.
        AgreementTask.check(this);
    }

    @Override
    public void showFailureData(int code, String msg) {
        OperationsTrackDataApi.apiEvent("qr_login", "finish",
                OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", msg));
        trackData("get_qrcode_status", "2", String.valueOf(code), msg);
        // Code 710001 takes the expired-ticket path with no toast; any other code shows the error
        // view and toasts the server message.
        if (710001 == code) {
            showInvalidView();
        } else {
            showErrorView();
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Builds a fresh map for each call under the keys result, code and message and logs it as a
     * page-view event under "qr_login".
     */
    private void trackData(String action, String status, String code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("result", status);
        map.put("code", code);
        map.put("message", message);
        TrackDataApi.pageViewEvent("qr_login", action, map);
    }
}
