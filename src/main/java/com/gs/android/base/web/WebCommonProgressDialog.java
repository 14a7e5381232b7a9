package com.gs.android.base.web;

import android.app.Activity;

import com.gs.android.base.bussnessUtils.LoadProgressDialog;

/**
 * The loading spinner of the SDK's web pages, shown while a page loads.
 */
public class WebCommonProgressDialog extends LoadProgressDialog {

    /**
     * @param cancelable whether back closes the spinner
     */
    public WebCommonProgressDialog(Activity activity, boolean cancelable) {
        super(activity, cancelable);
    }
}
