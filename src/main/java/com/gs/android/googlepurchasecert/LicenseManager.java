/*
 * Runs a Google Play license check through the licensing library and reports each outcome to an
 * optional caller callback, to collection and tracking events and, when an activity is given, to a
 * blocking dialog. doCheck first rejects a missing public key and unavailable Play services. It
 * then builds one shared LicenseChecker with a server-managed policy through initChecker and
 * starts checkAccess. Error dialogs either exit the process or, when a callback is passed in, run
 * doCheck again on confirm. The checker and log hook are reused across calls until onDestroy
 * clears them.
 */
package com.gs.android.googlepurchasecert;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.android.vending.licensing.util.LvlLogUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.LocalConfigManager;
import com.gs.android.base.service.ILicenseCheckerCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;

public class LicenseManager {

    private static final String TAG = "LicenseManager";
    // Placeholder salt for the license response obfuscator
    private static final byte[] SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile LicenseManager instance;
    /**
     * Log hook given to the licensing library; created once in initChecker and set back to null by
     * onDestroy.
     */
    private LvlLogUtils.LvlLogCallback logCallback;

    /**
     * Reused by every doCheck until onDestroy sets it to null, after which the next doCheck builds
     * a new one.
     */
    private LicenseChecker mChecker;

    public static LicenseManager getInstance() {
        // The outer null check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each early failure path reports through the callback, the UI and collection, then returns
     * without starting a check; callback and activity may both be null.
     */
    public void doCheck(final Activity activity, final ILicenseCheckerCallback callback) {
        // Without a Base64 public key the checker cannot be built, so error code 7 goes to the
        // callback and collection and the user only sees a toast.
        if (TextUtils.isEmpty(LocalConfigManager.getInstance().getBase64PublicKey())) {
            if (null != callback) {
                callback.applicationError(7);
            }
            if (null != activity) {
                ToastUtils.showToast("missing public key");
            }
            CollectionApi.payLicense(false, 7, "error_missing_public_key");
            return;
        }
        // Any result other than 0 (ConnectionResult.SUCCESS) counts as unavailable; the dialog
        // here gets a null callback, so confirming it exits the process instead of retrying.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GameModel.getApplicationContext()) != 0) {
            if (null != callback) {
                callback.applicationError(8);
            }
            if (null != activity) {
                String msg = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(activity, "gs_string_pay_license_not_install_play_service"));
                showErrorDialog(activity, msg, null);
            }
            OperationsTrackDataApi.pageViewEvent("GP_warning", "prompt", OperationsTrackDataApi.createStringHashMap("reason", "1"));
            CollectionApi.payLicense(false, 8, "error_check_google_service_fail");
            return;
        }
        initChecker();
        // Guard in case initChecker left the checker unset; only collection hears about it, and
        // the callback is not called.
        if (mChecker == null) {
            CollectionApi.payLicense(false, -1, "checker_init_fail");
            return;
        }
        LogUtils.d(TAG, "start checker");
        // The listener runs when the licensing library delivers a result, so it captures the
        // activity and callback from this call.
        mChecker.checkAccess(new LicenseCheckerCallback() {

            @Override
            public void allow(int policyReason, String signedData) {
                LogUtils.d("pay_license", "policy allow:" + policyReason);
                if (null != callback) {
                    callback.allow(policyReason, signedData);
                }
                CollectionApi.payLicense(true, policyReason, "allow,code:" + policyReason);
            }

            @Override
            public void dontAllow(int policyReason) {
                LogUtils.e("pay_license", "policy dont allow:" + policyReason);
                OperationsTrackDataApi.pageViewEvent("GP_warning", "prompt", OperationsTrackDataApi.createStringHashMap("reason", "2"));
                CollectionApi.payLicense(false, policyReason, "dontAllow,code:" + policyReason);
                if (null != callback) {
                    callback.dontAllow(policyReason);
                }
                if (null != activity) {
                    // Only reason 291 passes the callback into the dialog, so confirming runs
                    // doCheck again; every other reason passes null, so confirming exits.
                    if (policyReason == 291) {
                        String msg = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(activity, "gs_string_pay_license_net_error"));
                        showErrorDialog(activity, msg, callback);
                    } else {
                        String msg = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(activity, "gs_string_pay_license_fail"));
                        showErrorDialog(activity, msg, null);
                    }
                }
            }

            @Override
            public void applicationError(int errorCode) {
                LogUtils.e("pay_license", "policy applicationError:" + errorCode);
                if (null != callback) {
                    callback.applicationError(errorCode);
                }
                // The callback is not forwarded to this dialog, so confirming after an application
                // error always exits.
                if (null != activity) {
                    String msg = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(activity, "gs_string_pay_license_fail"));
                    showErrorDialog(activity, msg, null);
                }
                OperationsTrackDataApi.pageViewEvent("GP_warning", "prompt", OperationsTrackDataApi.createStringHashMap("reason", "2"));
                CollectionApi.payLicense(false, errorCode, "applicationError,code:" + errorCode);
            }
        });
    }

    /**
     * Builds the log hook and the checker only when each is null, so repeated doCheck calls reuse
     * both.
     */
    private void initChecker() {
        if (logCallback == null) {
            LogUtils.d(TAG, "init log callback");
            logCallback = new LvlLogUtils.LvlLogCallback() {
                @Override
                public void printLog(String tag, String msg) {
                    LogUtils.e(TAG, msg);
                    CollectionApi.payLicenseLog(tag + "|" + msg);
                }
            };
        }

        if (mChecker == null) {
            LogUtils.d(TAG, "init checker");
            LvlLogUtils.openLog(false);
            // Routes library log output to the hook, which writes each message to the error log
            // and to collection as tag|msg.
            LvlLogUtils.setLogCallback(logCallback);

            String deviceId = Settings.Secure.getString(GameModel.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            mChecker = new LicenseChecker(GameModel.getApplicationContext(), new ServerManagedPolicy(GameModel.getApplicationContext(), new AESObfuscator(SALT, GameModel.getApplicationContext().getPackageName(), deviceId)), LocalConfigManager.getInstance().getBase64PublicKey());
        } else {
            LogUtils.d(TAG, "checker is not null");
        }
    }

    private void showErrorDialog(final Activity activity, final String message, final ILicenseCheckerCallback callback) {
        // Does nothing when the activity is finishing; the dialog is posted to the UI thread so
        // this can be called from the licensing callbacks.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int dialogStyle = ResourceUtil.getStyleId(activity, "gs_style_base_customDialog");
                    BSMessageDialog bsMessageDialog = new BSMessageDialog(activity, false, dialogStyle);
                    bsMessageDialog.setBtnOkText(GameModel.getApplicationContext().getString(ResourceUtil.getStringId(activity, "gs_string_bind_email_role_conflict_ok")));
                    bsMessageDialog.setMessage(message);
                    // Not cancelable, so the user must press OK, which leads to either exit or
                    // retry.
                    bsMessageDialog.setCancelable(false);
                    bsMessageDialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                        @Override
                        public void onMessageConfirm() {
                            // A null callback makes the failure final and the process exits;
                            // otherwise a fresh check starts with the same activity and callback.
                            if (null == callback) {
                                System.exit(0);
                            } else {
                                doCheck(activity, callback);
                            }
                        }

                        @Override
                        public void onMessageCancel() {

                        }
                    });
                    bsMessageDialog.show();
                }
            });
        }
    }

    /**
     * Releases the checker and drops the log hook; the next doCheck rebuilds both through
     * initChecker.
     */
    public void onDestroy() {
        if (mChecker != null) {
            LogUtils.d(TAG, "destroy checker");
            mChecker.onDestroy();
            mChecker = null;
        }
        logCallback = null;
    }

}
