/*
 * Hosts a web checkout page: it builds a JSON object of user, order and game parameters from the
 * launching intent's "payInfo" bundle, percent-encodes it into mPayParams, and loads a fixed
 * cashier URL in a JavaScript-enabled WebView. The page calls back through a JS bridge into the
 * JsBridgeCallBack methods here: onGetParams pushes the stored parameters into the page,
 * onPayResponse turns the page's result into a success, re-login or failure outcome and closes the
 * screen, and onShowCloseButton toggles the cancel prompt. If view or data setup throws,
 * invokeNativePy hands the same bundle to the native payment screen instead. Outcomes are also
 * reported through CollectionApi with numeric event codes.
 */
package com.gs.android.commonweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.PackageUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.JsBridgeCallBack;
import com.gs.android.base.web.WebCommonProgressDialog;
import com.gs.android.base.widget.CustomWebView;

import com.google.gson.JsonObject;

public class WebCommonActivity extends BaseWebActivity implements JsBridgeCallBack {

    /**
     * Tag for log lines, taken from the runtime class so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    private CustomWebView mWebView;
    private Bundle bundle;
    /**
     * Both ids stay empty until initData reads them from the bundle, so reports sent before that
     * point, such as the missing-intent path, carry empty ids.
     */
    private String mOutTradNo = "";
    private String mProductId = "";

    private ImageView mCloseBtn;
    private ImageView mLogoView;

    private WebCommonProgressDialog mLoading;
    /**
     * Set by the page through onShowCloseButton; when false, the close button and the back key do
     * nothing at all.
     */
    private boolean canShowCancelDialog = true;

    //传给网页的支付参数
    private String mPayParams = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_common_main"));
        // Any Throwable thrown during view or data setup, not only exceptions, switches to the
        // native payment flow instead of leaving a half-built page.
        try {
            initView();
            initData();
        } catch (Throwable e) {
            invokeNativePy();
        }
    }


    /**
     * Looks up views by resource name through ResourceUtil, so the layout must define these ids; a
     * missing close button or web view throws, which onCreate catches. The logo is optional and is
     * shown unless GameModel asks to hide it.
     */
    public void initView() {
        mCloseBtn = (ImageView) findViewById(ResourceUtil.getId(this, "gs_id_common_web_close"));
        mCloseBtn.setOnClickListener(view1 -> closePyDialog());
        mLogoView = (ImageView) findViewById(ResourceUtil.getId(this, "gs_id_common_web_logo"));
        if (mLogoView != null) {
            mLogoView.setVisibility(GameModel.isHideLogo() ? View.GONE : View.VISIBLE);
        }
        mWebView = (CustomWebView) findViewById(ResourceUtil.getId(this, "gs_layout_id_web_view"));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);

        // The bridge object is exposed to page scripts under a name read from string resources, so
        // the page must use that same name to call back into this activity.
        String jsBridgeName = getString(ResourceUtil.getStringId(WebCommonActivity.this, "gs_string_js_bridge_name"));
        //js调用
        CustomerServiceJSBridge customerServiceJSBridge = new CustomerServiceJSBridge(this, this);

        mWebView.addJavascriptInterface(customerServiceJSBridge, jsBridgeName);
        // These client callbacks only drive the loading dialog and report load errors; none of
        // them change navigation.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Posts to the UI thread and checks the activity is still usable before touching
                // the dialog, since a load can start while the activity is finishing.
                runOnUiThread(() -> {
                    if (ContextUtils.INSTANCE.checkActivity(WebCommonActivity.this)) {
                        // The null check guards against a callback arriving before mLoading
                        // exists; showing only a hidden dialog avoids stacking show calls.
                        if (mLoading != null && !mLoading.isShowing()) {
                            mLoading.show();
                        }
                    }
                });

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Dismisses only a dialog that is showing, so repeated finish callbacks do nothing
                // extra.
                runOnUiThread(() -> {
                    if (ContextUtils.INSTANCE.checkActivity(WebCommonActivity.this)) {
                        if (mLoading != null && mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Reports the view's current URL rather than failingUrl, with an empty string when
                // it is null; tracking errors are swallowed so they cannot interrupt the load.
                if (view != null) {
                    try {
                        GoogleTrack.trackData("onReceivedError", view.getUrl() != null ? view.getUrl() : "", errorCode, description);
                    } catch (Throwable ignored) {
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only the HTTP status code is reported, with an empty description.
                if (view != null && errorResponse != null) {
                    try {
                        GoogleTrack.trackData("onReceivedHttpError", view.getUrl() != null ? view.getUrl() : "", errorResponse.getStatusCode(), "");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling runs first; only the primary SSL error code is tracked, and
                // nothing is sent when the view or error is null.
                super.onReceivedSslError(view, handler, error);
                if (view == null || error == null) return;
                try {
                    GoogleTrack.trackData("onReceivedSslError", view.getUrl() != null ? view.getUrl() : "", error.getPrimaryError(), "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Created last, after the client is attached; pages only start loading later in initData,
        // by which time the field is set.
        mLoading = new WebCommonProgressDialog(this, true);
    }


    /**
     * Checks the launch in order (intent present, not opened from a URI, payInfo bundle present,
     * payData present, currency and area set and a positive amount) and finishes the activity at
     * the first failure, each with its own CollectionApi code: 12001 missing intent, 12002 opened
     * from a URI, 12003 bundle, currency or area. Only when every check passes does it assemble
     * the parameters and load the page.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            // The failure callback and report are skipped when GameModel has no application
            // context, but the activity still finishes.
            if (GameModel.getApplicationContext() != null) {
                onFailure(PayConstants.PAY_RESULT_PARAM_ERROR, "intent params error");
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12001, "intent_params_error", 12001, "intent_params_error");
            }
            finish();
            return;
        }
        // A launch carrying a data URI is refused with only a CollectionApi report; no failure
        // callback reaches the game.
        if (intent.getData() != null) {
            LogUtils.d(TAG, "from scheme");
            if (GameModel.getApplicationContext() != null) {
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12002, "error_from_scheme", 12002, "error_from_scheme");
            }
            finish();
            return;
        }
        LogUtils.d(TAG, "from normal");
        // The cashier address is the host from resources plus a fixed path; parameters are not put
        // in the URL, the page fetches them later through onGetParams.
        String payUrl = getString(ResourceUtil.getStringId(this, "gs_string_web_host")) + "/sdk/user/common";

        //参数
        bundle = getIntent().getBundleExtra("payInfo");
        if (bundle == null) {
            if (GameModel.getApplicationContext() != null) {
                onFailure(PayConstants.PAY_RESULT_PARAM_ERROR, "bundle params error");
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12003, "bundle_params_error", 12003, "bundle_params_error");
            }
            finish();
            return;
        }
        User user = UserModel.getInstance().getUser();
        JsonObject jsonObject = new JsonObject();
        // User fields are added only when a user is present; the username is Base64-encoded, like
        // the other free-text fields below, and an empty value is sent as an empty string.
        if (user != null) {
            jsonObject.addProperty("mid", user.getMid());
            jsonObject.addProperty("uid", user.getUid());
            String username = user.getuName();
            jsonObject.addProperty("username", TextUtils.isEmpty(username) ? "" : Base64.encode(username.getBytes()));
            jsonObject.addProperty("access_key", user.getAccessKey());
        }
        // From here on failure reports carry the real order and product ids, which are null if the
        // bundle lacks those keys.
        mOutTradNo = bundle.getString("out_trade_no");
        mProductId = bundle.getString("product_id");
        CommonPayData commonPayData = (CommonPayData) bundle.getSerializable("payData");
        // Missing payData reports through onFailure only, so just the 12005 event is sent, with no
        // separate parameter-error code.
        if (commonPayData == null) {
            onFailure(PayConstants.PAY_RESULT_PARAM_ERROR, "pay data is null");
            finish();
            return;
        }
        //校验数据，必要数据验证不通过直接关闭页面
        String currency = CommonPHelper.sCurrency;
        String payArea = CommonPHelper.sArea;
        // Currency and area come from static fields on CommonPHelper, so they must be set before
        // this screen opens. For example, an amount of 0 with currency "USD" fails here and the
        // report's last field reads "payCount=0.0USD".
        if (TextUtils.isEmpty(currency)
                || TextUtils.isEmpty(payArea)
                || commonPayData.getPayAmount() <= 0) {
            onFailure(PayConstants.PAY_RESULT_PARAM_ERROR, "currency or payArea error");
            CollectionApi.pay(mProductId, mOutTradNo, "", "", 12003, "currency_payArea_params_error", 12003, "payCount=" + commonPayData.getPayAmount() + CommonPHelper.sCurrency);
            finish();
            return;
        }
        String roleName = bundle.getString("role_name");
        String extensionInfo = bundle.getString("extension_info");
        // Role name, extension info and server name can hold any text, so they are Base64-encoded
        // from their default-charset bytes; ids and URLs go in as plain strings.
        jsonObject.addProperty("rolename", TextUtils.isEmpty(roleName) ? "" : Base64.encode(roleName.getBytes()));
        jsonObject.addProperty("extension_info", TextUtils.isEmpty(extensionInfo) ? "" : Base64.encode(extensionInfo.getBytes()));
        jsonObject.addProperty("out_trade_no", mOutTradNo);
        jsonObject.addProperty("role_id", bundle.getString("role_id"));
        jsonObject.addProperty("product_id", mProductId);
        jsonObject.addProperty("cp_server_id", bundle.getString("cp_server_id"));
        String cpServerName = bundle.getString("cp_server_name");
        jsonObject.addProperty("cp_server_name", TextUtils.isEmpty(cpServerName) ? "" : Base64.encode(cpServerName.getBytes()));
        jsonObject.addProperty("notify_url", bundle.getString("notify_url"));
        jsonObject.addProperty("merchant_id", GameModel.getMerchantId());
        jsonObject.addProperty("server_id", GameModel.getServerId());
        jsonObject.addProperty("sdk_ver", PlatformConstant.getSdkVersion());
        jsonObject.addProperty("lang", GameModel.getLang());
        jsonObject.addProperty("channel_id", GameModel.getChannelId());
        jsonObject.addProperty("game_id", GameModel.getAppId());
        // Milliseconds taken when the parameters are built, not when the page later asks for them.
        jsonObject.addProperty("timestamp", System.currentTimeMillis());
        jsonObject.addProperty("app_ver", GameModel.getAppVer());
        jsonObject.addProperty("app_key", GameModel.getAppKey());
        String appName = PackageUtils.getAppName(this);
        jsonObject.addProperty("app_name", TextUtils.isEmpty(appName) ? "" : Base64.encode(appName.getBytes()));
        String name = commonPayData.getProductName();
        jsonObject.addProperty("product_name", TextUtils.isEmpty(name) ? "" : Base64.encode(name.getBytes()));
        float payCount = commonPayData.getPayAmount();
        jsonObject.addProperty("pay_amount", payCount);
        jsonObject.addProperty("pay_currency", CommonPHelper.sCurrency);
        jsonObject.addProperty("pay_area", CommonPHelper.sArea);
        jsonObject.addProperty("time_zone", GameModel.getTimeZone());
        jsonObject.addProperty("is_emu", GameExtraInfo.isEmu());
        // Tells the page that the encoded fields in this object use Base64.
        jsonObject.addProperty("encode_type", "base64");
        // Any exception while reading or encoding the ad extension is ignored and the field is
        // simply left out.
        try {
            if (!TextUtils.isEmpty(GameModel.getAdExt())) {
                jsonObject.addProperty("ad_ext", Base64.encode(GameModel.getAdExt().getBytes()));
            }
        } catch (Exception e) {
        }
        jsonObject.addProperty("udid", GameModel.getUdid());
        // Only negative values are left out, so zero game money or money is still sent.
        if (commonPayData.getGameMoney() >= 0) {
            jsonObject.addProperty("game_money", commonPayData.getGameMoney());
        }
        if (commonPayData.getMoney() >= 0)
            jsonObject.addProperty("money", commonPayData.getMoney());
        if (!TextUtils.isEmpty(commonPayData.getOrderSign()))
            jsonObject.addProperty("order_sign", commonPayData.getOrderSign());
        if (!TextUtils.isEmpty(GameModel.getJalnoVelVersion()))
            jsonObject.addProperty("one-sdk-ver", GameModel.getJalnoVelVersion());
        // The whole JSON is percent-encoded once and kept until the page asks for it; apostrophes
        // are escaped later in onGetParams.
        mPayParams = Uri.encode(jsonObject.toString());
        LogUtils.d(TAG, "url is  " + payUrl);
        // Starting the load triggers onPageStarted, which shows the loading dialog.
        mWebView.loadUrl(payUrl);

        // The reported source is the percent-encoded toString output of payData.
        String source = Uri.encode(commonPayData.toString());
        // Event 12000 marks the cashier as opened and is sent only after every check above passed.
        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12000, "open_cashier", 12000, source);
        OperationsTrackDataApi.apiEvent("pay", "start_load", OperationsTrackDataApi.createStringHashMap("out_trade_no", !TextUtils.isEmpty(mOutTradNo) ? mOutTradNo : ""));
    }

    /**
     * Hands off to the native payment screen: it forwards the bundle already read, or, if initData
     * never got that far, reads payInfo from the intent again. With neither available it reports a
     * parameter error with code 12003 and closes. Runs on the UI thread and does nothing if the
     * activity is no longer usable.
     */
    @Override
    public void invokeNativePy() {
        runOnUiThread(() -> {
            if (!ContextUtils.INSTANCE.checkActivity(WebCommonActivity.this)) {
                return;
            }
            OperationsTrackDataApi.apiEvent("pay", "invoke_native_py", OperationsTrackDataApi.createStringHashMap("out_trade_no", TextUtils.isEmpty(mOutTradNo) ? "" : mOutTradNo));
            if (bundle != null) {
                Router.getInstance().build("/common/CommonActivity").withBundle("payInfo", bundle).navigation();
                finish();
            } else {
                Intent intent = getIntent();
                if (intent != null) {
                    Bundle bundleParams = intent.getBundleExtra("payInfo");
                    if (bundleParams != null) {
                        Router.getInstance().build("/common/CommonActivity").withBundle("payInfo", bundleParams).navigation();
                        finish();
                        return;
                    }
                }
                onFailure(PayConstants.PAY_RESULT_PARAM_ERROR, "bundle params error");
                CollectionApi.pay(mProductId, mOutTradNo, "", "", 12003, "bundle_params_error", 12003, "bundle_params_error");
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the close button instead of leaving
        // directly.
        closePyDialog();
    }

    /**
     * 点击关闭按钮弹dialog
     */
    private void closePyDialog() {
        // Only when the user confirms the abort is a user-cancel failure sent and the screen
        // closed through the base class's back handling; the listener returns null to satisfy its
        // return type.
        if (canShowCancelDialog) {
            CommonConfirmCancelDialog.Companion.create(WebCommonActivity.this).setAbortListener(view -> {
                onFailure(PayConstants.PAY_RESULT_USER_CANCEL, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
                WebCommonActivity.super.onBackPressed();
                return null;
            }).show();
        }
    }

    /**
     * 提交支付结果给cp(返回正常支付流程的结果)
     *
     * @param paystatus 0:支付成功 -15：已在其他地方登陆 其余：用户支付失败
     */
    @Override
    public void onPayResponse(int paystatus, String response) {
        // Every branch ends by finishing this activity, the re-login case included.
        LogUtils.d(TAG, "code: " + paystatus + " msg: " + response);
        if (paystatus == 0) {
            onSuccess(response);
        } else if (paystatus == -15) { //已在其他地点登陆
            // Code -15 opens the second-login screen with from_pay set and the original payInfo
            // bundle; no success or failure callback is sent on this path.
            Router.getInstance().build("/touristLogin/TouristSecondLoginActivity")
                    .withBoolean("from_pay", true)
                    .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                    .navigation();
        } else {
            // Any other code, positive or negative, is passed to the game unchanged as the failure
            // status.
            onFailure(paystatus, response);
        }

        finish();
    }

    @Override
    public void onGetParams() {
        // Bridge methods are called off the main thread, so the script is run on the UI thread,
        // and only while the activity and web view still exist.
        runOnUiThread(() -> {
            if (ContextUtils.INSTANCE.checkActivity(WebCommonActivity.this)) {
                if (mWebView != null) {
                    // Uri.encode leaves single quotes as they are, so escape them for the JS string literal
                    mWebView.loadUrl("javascript:onGetParams('" + mPayParams.replace("'", "%27") + "')");
                }
            }
        });
    }

    /**
     * Sends event 12004 with the page's response, then notifies the game through GSCallbackHelper.
     */
    public void onSuccess(String response) {
        CollectionApi.pay(mProductId, mOutTradNo, response, "", 12004, "pay_success", 12004, "pay_success");
        GSCallbackHelper.onPaySuccess(mOutTradNo, response);
    }

    /**
     * All failure paths go through here, so each one sends event 12005 with the real status and
     * message before the game callback.
     */
    public void onFailure(int paystatus, String response) {
        CollectionApi.pay(mProductId, mOutTradNo, "", "", 12005, "pay_fail", paystatus, response);
        GSCallbackHelper.onPayFailed(paystatus, response);
    }

    /**
     * 配置点击关闭时是否弹出取消确认框
     */
    @Override
    public void onShowCloseButton(boolean canShow) {
        this.canShowCancelDialog = canShow;
    }

    @Override
    public void startAddOrder() {

    }


    @Override
    public void onAddOrderSuccess(String orderId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the inherited isPassiveKill flag is set at destroy time, the game still receives a
        // user-cancel failure; if reading the localized message fails, the fixed text "user
        // cancel" is used instead.
        if (isPassiveKill) {
            try {
                GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL, getApplicationContext().getString(ResourceUtil.getStringId(getApplicationContext(), "gs_string_user_pay_cancel")));
            } catch (Exception e) {
                GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_USER_CANCEL, "user cancel");
            }

        }
    }
}
