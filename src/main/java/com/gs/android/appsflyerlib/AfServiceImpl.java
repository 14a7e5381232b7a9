/*
 * Adapts AFHelper to IAppsFlyerService by forwarding each call; init does nothing because setup
 * happens in AFHelper.afInit, which needs an Activity.
 */
package com.gs.android.appsflyerlib;

import android.content.Context;

import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.service.IAppsFlyerService;

import java.util.HashMap;

public class AfServiceImpl implements IAppsFlyerService {

    @Override
    public void init(Context applicationContext) {

    }

    @Override
    public void afStart(Context context) {
        // A null context is dropped here, before AFHelper could pass it to getAppsFlyerUID.
        if (context == null) return;
        AFHelper.afStart(context);
    }

    @Override
    public void afSetConsentData(boolean isAgree, boolean isConsent) {
        AFHelper.setConsentData(isAgree, isConsent);
    }

    @Override
    public void getShareForReferralLinkWithHost(HashMap<String, String> dataMap, Callback callback) {
        AFHelper.getShareForReferralLinkWithHost(dataMap, callback);
    }
}
