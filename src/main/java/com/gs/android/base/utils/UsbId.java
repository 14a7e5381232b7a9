package com.gs.android.base.utils;

/**
 * The USB serial number the device reports to a host.
 */
public class UsbId {

    /**
     * The USB gadget serial, or "" when it can't be read.
     */
    public static String getMyUsbId() {
        String id = SysFile.readFirstLine("/sys/class/android_usb/android0/iSerial");
        return id.length() > 0 ? id : MiscHelper.getprop("ro.serialno");
    }
}
