package com.gs.android.base.utils;

import com.base.commonlib.device.DeviceUtil;

/**
 * The device check value tracked as "x" with login results.
 */
public class BolDohmUtils {

    /**
     * "1" when the device looks like an emulator, else "0".
     */
    public static String getX() {
        return DeviceUtil.getInstance().isSimulator() ? "1" : "0";
    }
}
