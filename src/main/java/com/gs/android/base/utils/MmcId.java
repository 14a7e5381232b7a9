package com.gs.android.base.utils;

/**
 * The eMMC card id of the device storage.
 */
public class MmcId {

    /**
     * The CID of mmcblk0, or "" when it can't be read.
     */
    public static String getMyMmmcId() {
        return SysFile.readFirstLine("/sys/block/mmcblk0/device/cid");
    }
}
