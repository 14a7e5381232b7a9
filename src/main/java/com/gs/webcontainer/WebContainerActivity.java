package com.gs.webcontainer;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.events.GsLogicEventHelper;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;
import com.gs.webcontainer.bridgehandler.BridgeResultCallback;
import com.gs.webcontainer.jsbridge.JSBridge;

/**
 * The web container's screen. The page reaches the native handlers through JSBridge; what it sends
 * to the "message_to_game" handler goes to the game (GsLogicEventHelper), and what the game sends
 * reaches the page's function {@link BridgeHandlerController#FUNCTION_IN_JS}. Closing tells the
 * listener under WebContainerEntrance.CLOSE_CALLBACK_KEY how the page ended.
 */
public class WebContainerActivity extends BaseWebActivity implements BridgeResultCallback {

    public static final String EXTRA_URL = "url";
    /** The handler a page sends its messages for the game to. */
    public static final String MESSAGE_HANDLER = "message_to_game";

    private CustomWebView mWebView;
    private WebContainerConfig mConfig;
    private final Bundle mResult = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = WebContainerEntrance.sConfig;
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_container"));
        applyWindowSize();
        mResult.putString("action", "close");
        mResult.putString("data", "");

        View toolbar = findViewById(ResourceUtil.getId(this, "gs_id_web_container_toolbar"));
        toolbar.setVisibility(mConfig.showToolbar() ? View.VISIBLE : View.GONE);
        View close = findViewById(ResourceUtil.getId(this, "gs_id_web_container_close"));
        close.setVisibility(mConfig.enableClose() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        final TextView title = findViewById(ResourceUtil.getId(this, "gs_id_web_container_title"));

        mWebView = findViewById(ResourceUtil.getId(this, "gs_id_web_container_web_view"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title.setText(view.getTitle());
            }
        });
        JSBridge.INSTANCE.attach(mWebView);
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBusinessHandler();
        BridgeHandlerController.registerContainerCallback(this);
        BridgeHandlerController.registerBridgeHandler(MESSAGE_HANDLER, (data, responder) -> {
            GsLogicEventHelper.post(GsLogicEventHelper.EVENT_FROM_WEB_CONTAINER, data);
            responder.respond("{\"code\":0,\"message\":\"\"}");
        });
        GsLogicEventHelper.register(GsLogicEventHelper.EVENT_TO_WEB_CONTAINER, objects -> {
            if (objects != null && objects.length > 0 && objects[0] instanceof String) {
                JSBridge.INSTANCE.callJs(mWebView, BridgeHandlerController.FUNCTION_IN_JS, (String) objects[0]);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * Size model 1 fills the screen; any other shows a centred window of 85% of each side.
     */
    private void applyWindowSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (mConfig.sizeModel() == 1) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            params.width = (int) (metrics.widthPixels * 0.85f);
            params.height = (int) (metrics.heightPixels * 0.85f);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mConfig.enableClose()) {
            finish();
        }
    }

    @Override
    public void onConfirm(String data) {
        closeWith("confirm", data);
    }

    @Override
    public void onCancel(String data) {
        closeWith("cancel", data);
    }

    private void closeWith(String action, String data) {
        mResult.putString("action", action);
        mResult.putString("data", data == null ? "" : data);
        finish();
    }

    @Override
    protected void onDestroy() {
        BridgeHandlerController.unregisterContainerCallback();
        BridgeHandlerController.unregisterHandler(MESSAGE_HANDLER);
        GsLogicEventHelper.register(GsLogicEventHelper.EVENT_TO_WEB_CONTAINER, null);
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JSBridge.JS_OBJECT_NAME);
            mWebView.destroy();
        }
        super.onDestroy();
        CallbackManager.getInstance().getCallback().callback(WebContainerEntrance.CLOSE_CALLBACK_KEY, mResult);
    }
}
