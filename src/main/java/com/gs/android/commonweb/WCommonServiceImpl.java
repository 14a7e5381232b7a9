/*
 * Service-interface entry point for common pay routing. init does nothing, while initConfig and
 * postToCommon each log their call and pass it to CommonPHelper's static methods, so all state
 * lives in that helper.
 */
package com.gs.android.commonweb;

import android.content.Context;
import android.os.Bundle;

import com.gs.android.base.service.IWCommonService;
import com.gs.android.base.utils.LogUtils;

public class WCommonServiceImpl implements IWCommonService {

    private static final String TAG = "WCommonServiceImpl";

    @Override
    public void init(Context context) {
    }

    @Override
    public void initConfig() {
        LogUtils.d(TAG, "initConfig");
        CommonPHelper.initConfig();
    }

    @Override
    public void postToCommon(Bundle bundle) {
        // Logs only whether the bundle is null, not its contents.
        LogUtils.d(TAG, "postToCommon, bundleNull=" + (bundle == null));
        CommonPHelper.postToCommon(bundle);
    }
}
