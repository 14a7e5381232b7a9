package com.gs.android.dc;

import android.content.Context;

import com.gs.android.base.service.IDcService;

/**
 * The dc module's provider at "/dc/service" (RouterTable.ROUTER_DC_SERVICE), reached through
 * DcService.
 */
public class DcServiceImpl implements IDcService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void dcStop() {
        DataCollect.getInstance().stop();
    }
}
