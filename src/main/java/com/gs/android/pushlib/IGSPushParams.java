package com.gs.android.pushlib;

import java.util.List;

/**
 * Values for the device-token report. Hosts are tried in the order getHost() returns them, a null
 * or empty getPostPath() selects the default path, and getUDID() may throw without stopping the
 * report.
 */
public interface IGSPushParams {

    /**
     * Gets the MID of the current device.
     *
     * @return user mid
     */
    String getMid();

    /**
     * Gets the client type reported to the push service.
     *
     * @return client type
     */
    String getClientType();

    /**
     * Gets the game ID.
     *
     * @return game ID of current device
     */
    String getGameId();

    /**
     * Gets the user ID.
     *
     * @return user ID
     */
    String getUserId();

    /**
     * Gets the UDID.
     *
     * @return UDID
     */
    String getUDID();

    /**
     * Gets language from device information.
     *
     * @return language
     */
    String getLanguage();

    /**
     * Gets timezone from device information.
     *
     * @return timezone
     */
    String getTimezone();

    /**
     * Gets push report host list.
     *
     * @return host list
     */
    List<String> getHost();

    /**
     * Gets push report post path.
     *
     * @return post path
     */
    String getPostPath();

}
