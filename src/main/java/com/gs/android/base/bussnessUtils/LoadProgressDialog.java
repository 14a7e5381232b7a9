package com.gs.android.base.bussnessUtils;

import android.app.Dialog;
import android.content.Context;

import com.gs.android.base.utils.ResourceUtil;

/**
 * The SDK's loading spinner: a small dialog over the current screen while a request runs.
 */
public class LoadProgressDialog extends Dialog {

    /**
     * @param cancelable whether back closes the spinner; a touch outside never does
     */
    public LoadProgressDialog(Context context, boolean cancelable) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        setContentView(ResourceUtil.getLayoutId(context, "gs_base_layout_loadprogress"));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
