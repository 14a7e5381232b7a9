/*
 * Runs one in-app purchase from a "payInfo" bundle. It checks the bundle against the logged-in
 * user, then checks Play services, queries the product's price and creates an order on the server.
 * With the order it hands off to GooglePay and reports the outcome through GSCallbackHelper before
 * finishing. Steps chain through async callbacks: startPay, then the SKU query result,
 * addPayOrder, the server reply, doGooglePay and finally onSuccess or onFailure. The two
 * order-number fields are filled along that chain and read by the reporting methods.
 */
package com.gs.android.googlepaylib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.interfaces.IOrderPayCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ForeignPayActivity extends BaseActivity {

    private User user;
    /**
     * Caller's out_trade_no, first assigned in addPayOrder just before the order request; until
     * then it is null.
     */
    private String mOutTradNo;
    /**
     * Server-side order number, set only from a successful add.order reply, so it is still null
     * when logged at order start.
     */
    private String mBSOrderNo;
    /**
     * Created only once an order exists; onDestroy ends its connection when it is non-null.
     */
    private GooglePay googlePay;
    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("payInfo");
        user = UserModel.getInstance().getUser();
        // Without a user or a payInfo bundle there is nothing to charge, so the failure is
        // reported and the activity finishes.
        if (user == null || bundle == null) {
            onFailure(PayConstants.PAY_RESULT_FAILED, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed")));
            return;
        }

        String sdkUid = bundle.getString("uid");
        String userUid = user.getUid();
        // The uid check only applies when the logged-in uid is non-empty; for example user uid ""
        // with bundle uid "42" still proceeds to startPay.
        if (!TextUtils.isEmpty(userUid) && !TextUtils.equals(userUid, sdkUid)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(ForeignPayActivity.this, "gs_string_sdk_uid_different_error")));
            onFailure(PayConstants.PAY_RESULT_FAILED, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed")));
        } else {
            //invoking google pay interface
            startPay(bundle);
        }
    }

    private void startPay(final Bundle bundle) {

        GoogleApiAvailability googleAPIAvailability = GoogleApiAvailability.getInstance();
        //testing whether the play service is available
        final int isAvailable = googleAPIAvailability.isGooglePlayServicesAvailable(this);
        // Any non-SUCCESS Play services status aborts before the progress dialog opens, and that
        // raw status code, not PAY_RESULT_FAILED, becomes the failure code.
        if (isAvailable != ConnectionResult.SUCCESS) {
            String message = "google_api_not_availability";
            if (bundle != null) {
                final String pid = bundle.getString("product_id");
                final String oNo = bundle.getString("out_trade_no");
                CollectionApi.pay(pid, oNo, "", "", 1001, message, isAvailable, message);
            }
            LogUtils.d(TAG, "google_api_not_availability , error code is " + isAvailable);
            ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_not_available")));
            onFailure(isAvailable, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed")));
            return;
        }

        // The dialog stays up through the SKU query and the order request; it is closed by
        // onQuerySkuFailed or by the order callback's onFinish.
        DialogUtils.getInstance().createProgress(this);
        final String productId = bundle.getString("product_id");
        final boolean isSubs = bundle.getBoolean("isSubs");
        final GoogleSkuHelper googleSkuHelper = new GoogleSkuHelper(this);
        googleSkuHelper.querySkuDetail(productId, isSubs, new QuerySkuDetailListener() {
            @Override
            public void onQuerySkuSuccess(String sku, long priceAmountMicros, String priceCurrencyCode) {
                // Price micros are scaled to hundredths, e.g. 1990000 micros gives 199.0, so
                // payMoney is "199" and orangePrice is "1.99".
                double orangePriceValue = priceAmountMicros/10000.0;
                String payMoney = String.valueOf(Math.round(orangePriceValue));
                double value = orangePriceValue/100.0;
                String orangePrice = "";
                try {
                    orangePrice = String.valueOf(value);
                } catch (Exception ignored) {
                }
                addPayOrder(bundle, sku, payMoney, orangePrice, priceCurrencyCode, isSubs);
                // The connection is ended after addPayOrder returns; the order request itself runs
                // asynchronously through NetworkUtil.
                googleSkuHelper.endConnection();
            }

            @Override
            public void onQuerySkuFailed() {
                googleSkuHelper.endConnection();

                // The listener may fire off the main thread, so dialog and toast work is posted to
                // the UI thread; the failure report is skipped if the activity is already
                // finishing.
                runOnUiThread(() -> DialogUtils.getInstance().closeProgressDialog());
                if (!isFinishing()) {
                    runOnUiThread(() -> {
                        ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_not_available")));
                        onFailure(PayConstants.PAY_RESULT_FAILED, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed")));
                    });
                }
            }
        });
    }

    private void addPayOrder(final Bundle bundle, String sku, String payMoney, final String orangePrice, final String payCurrency, final boolean isSubs) {
        if (user == null) {
            CollectionApi.pay("", mOutTradNo, mBSOrderNo, "", 1001, "add_order_fail", 0, "user_is_null");
            onFailure(PayConstants.PAY_RESULT_FAILED, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_order_failed")));
        } else {
            //add order
            Map<String, String> params = new HashMap<>();
            params.put("access_key", user.getAccessKey());
            params.put("username", user.getuName());
            params.put("role_id", bundle.getString("role_id"));
            params.put("rolename", bundle.getString("role_name"));
            params.put("cp_server_id", bundle.getString("cp_server_id"));
            params.put("cp_server_name", bundle.getString("cp_server_name"));
            params.put("product_id", bundle.getString("product_id"));
            params.put("sku_detail", sku);
            params.put("pay_money", payMoney);
            params.put("pay_currency", payCurrency);
            // Assigned here so the order-start event, the reply handlers and onSuccess all see the
            // caller's trade number.
            mOutTradNo = bundle.getString("out_trade_no");
            params.put("out_trade_no", mOutTradNo);
            params.put("notify_url", bundle.getString("notify_url"));
            params.put("extension_info", bundle.getString("extension_info"));
            // A fresh id per order attempt, sent to the server and also passed on to GooglePay so
            // both records carry the same value.
            final String traceId = UUID.randomUUID().toString();
            params.put("trace_id", traceId);
            // 1 marks a subscription, 0 a one-time product.
            params.put("product_type", String.valueOf(isSubs ? 1 : 0));
            // payData is optional; negative amounts and an empty sign are left out, and if the
            // cast or a getter throws, the order is still sent without these fields.
            try {
                Serializable info = bundle.getSerializable("payData");
                if (info != null) {
                    CommonPayData districtInfo = (CommonPayData) info;
                    if (districtInfo.getGameMoney() >= 0) {
                        params.put("game_money", String.valueOf(districtInfo.getGameMoney()));
                    }
                    if (districtInfo.getMoney() >= 0) {
                        params.put("money", String.valueOf(districtInfo.getMoney()));
                    }
                    if (!TextUtils.isEmpty(districtInfo.getOrderSign())) {
                        params.put("order_sign", districtInfo.getOrderSign());
                    }
                }
            } catch (Exception ignored) {
            }
            CollectionApi.pay(bundle.getString("product_id"), mOutTradNo, mBSOrderNo, "", 1014, "add_order_start", 0, "");
            OperationsTrackDataApi.apiEvent("pay", "create_order", OperationsTrackDataApi.createStringHashMap("out_trade_no", this.mOutTradNo));
            // onFinish closes the progress dialog after either the success or the failure handler.
            NetworkUtil.execute(Host.yHost, "/gapi/client/add.order", params, false, new BasicHttpCallback() {
                @Override
                public void onRequestSuccess(Map<String, Object> datas) {
                    if (datas != null) {
                        Object orderNo = datas.get("order_no");
                        mBSOrderNo = (String) orderNo;
                        String productId = (String) datas.get("product_id");
                        String obfuscatedAccountId = (String) datas.get("obfuscated_account_id");
                        String obfuscatedProfileId = (String) datas.get("obfuscated_profile_id");
                        LogUtils.d(TAG, "addOrder succeed,order_no:" + orderNo + ",product_id:" + productId);
                        CollectionApi.pay(productId, mOutTradNo, mBSOrderNo, "", 1000, "add_order_succeed", 0, "");
                        if(TextUtils.isEmpty(obfuscatedAccountId) || TextUtils.isEmpty(obfuscatedProfileId)){
                            CollectionApi.pay(productId, mOutTradNo, mBSOrderNo, "", 1001, "add_order_failed_missing_obfuscated_ids", 0, "");
                            onFailure(PayConstants.PAY_RESULT_FAILED, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_order_failed")));
                        }else{
                            OperationsTrackDataApi.apiEvent("pay", "create_order_result", OperationsTrackDataApi.createStringHashMap("result", "1", "out_trade_no", mOutTradNo, "bs_trade_no", mBSOrderNo));
                            doGooglePay(productId, isSubs, mOutTradNo, mBSOrderNo, obfuscatedAccountId, obfuscatedProfileId,orangePrice,payCurrency,traceId);
                        }
                    }
                }

                @Override
                public void onRequestFailed(int i, String msg, Map<String, Object> datas) {
                    CollectionApi.pay(bundle.getString("product_id"), bundle.getString("out_trade_no"), "", "", 1001, "add_order_failed", i, msg);
                    OperationsTrackDataApi.apiEvent("pay", "create_order_result", OperationsTrackDataApi.createStringHashMap("result", "0", "out_trade_no", mOutTradNo, "code", String.valueOf(i), "message", msg));
                    // The login screen gets the original payInfo bundle and the from_pay flag; the
                    // activity then finishes without calling onFailure, so no failure callback is
                    // sent for this code.
                    if (i == -15) {
                        //游客二次登录
                        Router.getInstance().build("/touristLogin/TouristSecondLoginActivity").withBoolean("from_pay", true)
                                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                                .navigation();
                        finish();
                    } else {
                        onFailure(PayConstants.PAY_RESULT_FAILED, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_order_failed")));
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs for both the success and the failure reply, so the dialog opened in
                    // startPay is always closed here.
                    DialogUtils.getInstance().closeProgressDialog();
                }
            });
        }
    }

    /**
     * Starts the billing flow for the server-confirmed product and maps GooglePay's result code
     * onto this activity's success or failure reporting.
     */
    private void doGooglePay(String sku, boolean isSubs, String outTradeNo, String bsOrderNo, String obfuscatedAccountId, String obfuscatedProfileId,String orangePrice,String payCurrency, String traceId) {
        googlePay = new GooglePay(this);
        googlePay.startPay(sku, isSubs, outTradeNo, bsOrderNo, obfuscatedAccountId, obfuscatedProfileId, orangePrice, payCurrency, traceId, new IOrderPayCallback() {
            @Override
            public void onOrderPayCallBack(int payCode, String msg) {
                // 0 支付成功，1 用户取消支付
                switch (payCode) {
                    case 0:
                        onSuccess();
                        break;
                    case 1:
                        onFailure(payCode, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
                        break;
                    // Codes 1 and 3 are passed through unchanged as the failure code, each with
                    // its own localized message.
                    case 3:
                        onFailure(payCode, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_pay_please_try_again")));
                        break;
                    // Every other code is reported as PAY_RESULT_FAILED, keeping the gateway's
                    // message when one is given and otherwise the generic pay-failed text.
                    default:
                        if(TextUtils.isEmpty(msg)){
                            msg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed"));
                        }
                        onFailure(PayConstants.PAY_RESULT_FAILED, msg);
                }
            }
        });
    }


    /**
     * Reports both the caller's and the server's order numbers, then closes the activity.
     */
    public void onSuccess() {
        GSCallbackHelper.onPaySuccess(mOutTradNo,mBSOrderNo);
        finish();
    }

    /**
     * Every failure path ends here, so the failure callback and finish always happen together.
     */
    public void onFailure(int code, String msg) {
        GSCallbackHelper.onPayFailed(code, msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When BaseActivity has set isPassiveKill, destruction is reported to the caller as a user
        // cancel.
        if (isPassiveKill) {
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
        }
        if (googlePay != null) {
            // Releases the billing connection opened by doGooglePay, if a purchase got that far.
            googlePay.endConnection();
        }
    }
}
