package com.gs.android.base.bussnessUtils;

import android.app.Activity;

/**
 * Holds one shared loading spinner for screens that open it in one place and close it in another.
 */
public class DialogUtils {

    private static DialogUtils instance;

    private LoadProgressDialog progressDialog;

    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * Drops the shared instance; the next getInstance starts without a spinner.
     */
    public static synchronized void destroyDialogUtils() {
        instance = null;
    }

    /**
     * Shows a new spinner over the activity, closing one still open from before.
     */
    public void createProgress(Activity activity) {
        closeProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new LoadProgressDialog(activity, false);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // the window may already be gone with its activity
        }
        progressDialog = null;
    }
}
