package com.gs.android.weblib;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.gs.android.base.BaseWebActivity;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CustomWebView;

/**
 * A web page of the SDK: loads the URL its caller put in the "url" extra (or the one
 * {@link #pageUrl()} builds) in a WebView, with a close button. A screen without a URL closes.
 */
public class BaseWebPageActivity extends BaseWebActivity {

    protected CustomWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_web_page"));
        findViewById(ResourceUtil.getId(this, "gs_id_web_page_close")).setOnClickListener(v -> onClose());
        mWebView = findViewById(ResourceUtil.getId(this, "gs_id_web_page_web_view"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        Object bridge = jsBridge();
        if (bridge != null) {
            mWebView.addJavascriptInterface(bridge, getString(ResourceUtil.getStringId(this, "gs_string_js_bridge_name")));
        }
        String url = pageUrl();
        if (TextUtils.isEmpty(url)) {
            onClose();
            return;
        }
        mWebView.loadUrl(url);
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * The object the page reaches under gs_string_js_bridge_name; none by default.
     */
    protected Object jsBridge() {
        return null;
    }

    protected void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onClose();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
