/*
 * Exposes methods that a web page's JavaScript can call, and forwards each one to a callback given
 * at construction, so the hosting screen can react to page events. Each constructor sets at most
 * one callback. callBack() picks the full callback first, then the simple one, and every
 * forwarding method does nothing when neither was given. copyCode is the only method with its own
 * fallback: without a simple callback, it writes the text to the clipboard through the Activity
 * and shows a toast.
 */
package com.gs.android.base.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.utils.ResourceUtil;

public class CustomerServiceJSBridge {

    public static final int REQUEST_CODE_READ_PERMISSION = 1001;

    public static final int REQUEST_CODE_CHOOSE_IMAGE = 1000;

    /**
     * Used only by copyCode, for the clipboard service, the toast text and the isFinishing check.
     */
    private final Activity mActivity;

    private JsBridgeCallBack mJsBridgeCallBack = null;

    private SimpleJsBridgeCallBack mSimpleJsBridgeCallBack = null;

    public CustomerServiceJSBridge(Activity activity) {
        mActivity = activity;
    }

    public CustomerServiceJSBridge(Activity activity, JsBridgeCallBack jsBridgeCallBack) {
        mActivity = activity;
        mJsBridgeCallBack = jsBridgeCallBack;
    }

    public CustomerServiceJSBridge(Activity activity, SimpleJsBridgeCallBack callBack) {
        mActivity = activity;
        mSimpleJsBridgeCallBack = callBack;
    }

    /** The page's callback: the one given, whichever kind. */
    private JsBridgeCallBack callBack() {
        return mJsBridgeCallBack != null ? mJsBridgeCallBack : mSimpleJsBridgeCallBack;
    }

    /** The page asks for its parameters (the web cashier's pay parameters). */
    @JavascriptInterface
    public void onGetParams() {
        // Methods marked @JavascriptInterface are run on the WebView's own thread rather than the
        // UI thread, so the callbacks run on that thread too.
        if (callBack() != null) {
            callBack().onGetParams();
        }
    }

    @JavascriptInterface
    public void onShowCloseButton(boolean show) {
        if (callBack() != null) {
            callBack().onShowCloseButton(show);
        }
    }

    /** The page's pay result: 0 paid, -15 signed in elsewhere, anything else failed. */
    @JavascriptInterface
    public void onPayResponse(int code, String msg) {
        if (callBack() != null) {
            callBack().onPayResponse(code, msg);
        }
    }

    /** The page hands the payment to the native Google Play screen. */
    @JavascriptInterface
    public void invokeNativePy() {
        if (callBack() != null) {
            callBack().invokeNativePy();
        }
    }

    @JavascriptInterface
    public void startAddOrder() {
        if (callBack() != null) {
            callBack().startAddOrder();
        }
    }

    @JavascriptInterface
    public void onAddOrderSuccess(String msg) {
        if (callBack() != null) {
            callBack().onAddOrderSuccess(msg);
        }
    }

    @JavascriptInterface
    public void copyCode(String msg) {
        // A simple callback takes over copying entirely. The clipboard write and toast below run
        // only when a full callback or no callback was given.
        if (null != mSimpleJsBridgeCallBack) {
            mSimpleJsBridgeCallBack.copyCode(msg);
            return;
        }
        // A finishing or absent Activity ends the call here, so nothing is copied and no toast
        // appears on a closing screen.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label; only the text itself is stored.
        ClipData clipData = ClipData.newPlainText(null, msg);
        cm.setPrimaryClip(clipData);
        // The toast text is looked up by resource name through ResourceUtil, then loaded with
        // getString.
        ToastUtils.showToast(mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_general_string_message_copied")));
    }
}
