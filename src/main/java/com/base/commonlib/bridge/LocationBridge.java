package com.base.commonlib.bridge;

import android.app.Activity;
import android.content.Context;

import com.base.locationlib.GSLocationManager;

/**
 * The SDK's way to the location library (com.base.locationlib.GSLocationManager): hands its
 * seven-value result on as one LocationInfo.
 */
public class LocationBridge {

    public static void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        GSLocationManager.getInstance().init(context, gameId, appKey, sdkType, sdkVersion);
    }

    /**
     * Asks requestPath on the hosts in turn; the region code the endpoint answers becomes the
     * info's country code.
     */
    public static void getLocationInfo(Activity activity, String[] hosts, String requestPath, final LocationManagerCallback callback) {
        GSLocationManager.getInstance().getLocationInfo(activity, hosts, requestPath,
                new com.base.locationlib.LocationManagerCallback() {
                    @Override
                    public void onLocationCallback(String locCode, String locCountry, String locProvince, String locCity,
                                                   String locCityCode, String requestRegion, String ip) {
                        LocationInfo info = new LocationInfo();
                        info.setCountry(locCountry);
                        info.setProvince(locProvince);
                        info.setCity(locCity);
                        info.setCity_geocode(locCityCode);
                        info.setCountry_code(requestRegion);
                        info.setIp(ip);
                        callback.onLocationCallback(locCode, info);
                    }
                });
    }
}
