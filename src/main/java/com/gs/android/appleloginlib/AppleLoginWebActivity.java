package com.gs.android.appleloginlib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gs.android.base.BaseActivity;

/**
 * Shows Apple's authorization page and waits for its redirect to the SDK's redirect URI, whose
 * fragment (or query) carries code and id_token, or error. The redirect is not loaded: it ends the
 * screen with RESULT_OK (code, id_token) or RESULT_CANCELED (error). Back cancels.
 */
public class AppleLoginWebActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_REDIRECT_URI = "redirect_uri";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_ERROR = "error";

    private String redirectUri;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirectUri = getIntent().getStringExtra(EXTRA_REDIRECT_URI);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleRedirect(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private boolean handleRedirect(String url) {
        if (url == null || redirectUri == null || !url.startsWith(redirectUri)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // response_mode=fragment puts the answer after '#'; read it as a query.
        Uri answer = uri.getEncodedFragment() != null ? Uri.parse("?" + uri.getEncodedFragment()) : uri;
        String code = answer.getQueryParameter(EXTRA_CODE);
        Intent data = new Intent();
        if (code != null) {
            data.putExtra(EXTRA_CODE, code).putExtra(EXTRA_ID_TOKEN, answer.getQueryParameter(EXTRA_ID_TOKEN));
            setResult(RESULT_OK, data);
        } else {
            data.putExtra(EXTRA_ERROR, answer.getQueryParameter(EXTRA_ERROR));
            setResult(RESULT_CANCELED, data);
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
