package com.gs.android.googlepurchasecert;

import android.app.Activity;
import android.content.Context;

import com.gs.android.base.service.ILicenseCheckerCallback;
import com.gs.android.base.service.ILicenseService;

/**
 * The licence module (route /license/licenseService): Google Play licensing through LicenseManager.
 */
public class LicenseServiceImpl implements ILicenseService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void doCheck(Activity activity, ILicenseCheckerCallback callback) {
        LicenseManager.getInstance().doCheck(activity, callback);
    }

    @Override
    public void onDestroy() {
        LicenseManager.getInstance().onDestroy();
    }
}
