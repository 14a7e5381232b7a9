package com.gs.android.base.utils;

import android.content.Context;

import com.gs.android.base.bussnessUtils.LoadProgressDialog;

/**
 * Makes the loading spinners of the SDK's screens.
 */
public class GsDialogUtil {

    private static final GsDialogUtil INSTANCE = new GsDialogUtil();

    public static GsDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A new spinner for this context (an activity), not yet shown; back does not close it.
     */
    public LoadProgressDialog getProgress(Context context) {
        return new LoadProgressDialog(context, false);
    }
}
