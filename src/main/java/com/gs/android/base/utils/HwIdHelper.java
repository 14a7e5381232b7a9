/*
 * Supplies device and install identifiers, each obtained once and then reused. The Wi-Fi MAC, MMC
 * and USB ids are cached in static fields behind synchronized getters. The UDID, install id and
 * Android id are persisted through UDIDModel or GameSpUtils, and a fresh random UUID is generated
 * when no UDID or install id is stored. getPlatformSeed returns device info only while the
 * report_device_info feature flag is "1".
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.base.featureflag.FeatureFlagsAPI;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.UDIDModel;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HwIdHelper {

    /**
     * Filled lazily; null means not looked up yet, while an empty string counts as a result and is
     * returned on later calls.
     */
    private static String sWifiMac;
    private static String sMmcId;
    private static String sUsbId;

    public static final String INSTALL_ID = "install_id";
    public static final String LAST_ANDROID_ID = "last_android_id";

    private static synchronized String getWifiMacAddr(Context context) {
        try {
            if (sWifiMac != null) {
                return sWifiMac;
            }
            // A non-empty value from this system property wins; the WifiManager and
            // network-interface lookups run only when it is empty.
            sWifiMac = MiscHelper.getprop("wlan.lge.wifimac");
            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }
            if (context == null) {
                return sWifiMac;
            }
            WifiManager wifiMgr = (WifiManager) context
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return sWifiMac;
            }

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo == null) {
                return sWifiMac;
            }

            try {
                sWifiMac = wifiInfo.getMacAddress();
                // An empty address, or the fixed placeholder Android reports when the real MAC is
                // hidden, moves on to reading the wlan0 interface.
                if (!TextUtils.isEmpty(sWifiMac)
                        && !("02:00:00:00:00:00".equals(sWifiMac))) {
                    return sWifiMac;
                }
            } catch (Exception e) {
            }
            sWifiMac = getSupportWifiMacAdd();
            return sWifiMac;
        } catch (Exception e) {
            return sWifiMac;
        }
    }

    private static synchronized String getMmcId() {
        if (sMmcId != null) {
            return sMmcId;
        }
        sMmcId = MmcId.getMyMmmcId();
        return sMmcId;
    }

    private static synchronized String getUsbId() {
        if (sUsbId != null) {
            return sUsbId;
        }
        sUsbId = UsbId.getMyUsbId();
        return sUsbId;
    }

    /**
     * True only for a 12-character string whose characters are not all the same: "AAAAAAAAAAAB"
     * passes and "AAAAAAAAAAAA" fails.
     */
    private static boolean isValidMac(String macAddr) {
        if ((macAddr != null) && (macAddr.length() == 12)) {
            char prev = macAddr.charAt(0);
            for (int i = 1; i < macAddr.length(); i++) {
                if (prev != macAddr.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the stored UDID, or creates and saves a random UUID so that later calls return the
     * same value.
     */
    public static String getUdid(Context context) {
        UDIDModel udidModel = new UDIDModel(context);
        String udid = udidModel.getCachedUDID();
        if (!TextUtils.isEmpty(udid))
            return udid;

        udid = UUID.randomUUID().toString();
        udidModel.saveUdid(udid);
        return udid;
    }

    public static String getSupportWifiMacAdd() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF give "0A:FF:" before the trailing colon is removed.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no wlan0 interface exists or the enumeration throws.
        return "can't get wifimac";
    }

    public static String getInstallId() {
        String installId = GameSpUtils.getInstance().getString(INSTALL_ID, "");
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            GameSpUtils.getInstance().putString(INSTALL_ID, installId);
        }
        return installId;
    }

    public static String getAndroidId() {
        String androidId = GameSpUtils.getInstance().getString(LAST_ANDROID_ID, "");
        // The system setting is read only when nothing is cached and the application context
        // exists; an empty result is saved but read again next time, because the cache check
        // treats empty as missing.
        if (TextUtils.isEmpty(androidId) && GameModel.getApplicationContext() != null) {
            androidId = Settings.System.getString(GameModel.getApplicationContext()
                            .getContentResolver(),
                    Settings.System.ANDROID_ID);
            GameSpUtils.getInstance().putString(LAST_ANDROID_ID, androidId);
            LogUtils.d("HwIdHelper", "get android id");
        } else {
            LogUtils.d("HwIdHelper", "getAndroidId from cache");
        }

        // An empty id is replaced by a fixed string of zeros, which is returned but not saved.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0000000000000000";
        }
        return androidId;
    }

    public static String getPlatformSeed() {
        try {
            // The flag defaults to "1"; DeviceUtil is marked as having privacy-policy consent
            // before it is queried, and any exception yields "".
            String state = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("report_device_info", "1");
            if (state.equals("1")) {
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
                return DeviceUtil.getInstance().getDeviceInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
