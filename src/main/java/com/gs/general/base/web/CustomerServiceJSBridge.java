package com.gs.general.base.web;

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

    private final Activity mActivity;

    /**
     * Each constructor sets at most one callback, and the single-argument constructor sets
     * neither.
     */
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

    @JavascriptInterface
    public void copyCode(String msg) {
        // A SimpleJsBridgeCallBack takes over copying completely, so the clipboard and toast below
        // are skipped.
        if (null != mSimpleJsBridgeCallBack) {
            mSimpleJsBridgeCallBack.copyCode(msg);
            return;
        }
        // Without an activity, or once it is finishing, the copy request is dropped silently.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the text matters, so the clip label is null.
        ClipData clipData = ClipData.newPlainText(null, msg);
        cm.setPrimaryClip(clipData);
        ToastUtils.showToast(mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_general_string_message_copied")));
    }
}
