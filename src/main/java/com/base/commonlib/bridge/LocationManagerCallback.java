package com.base.commonlib.bridge;

/**
 * Result of LocationBridge.getLocationInfo.
 */
public interface LocationManagerCallback {

    /**
     * @param code         "0" located, "1" answered without a country code (e.g. a LAN address),
     *                     "2" failed
     * @param locationInfo the region found; its fields are empty when the request failed
     */
    void onLocationCallback(String code, LocationInfo locationInfo);
}
