package com.base.trackingdata.common;

/**
 * What the host app tells the tracking library: where to fetch the config and send reports, and
 * the ids and device facts written into every event. Each getter is read at the time it is needed,
 * so a value that changes (a login's uid) is picked up by later events.
 */
public interface TrackBaseInfoDelegate {

    String getConfigUrl();

    String getReportUrl();

    String getProductId();

    String getGameId();

    String getServerId();

    String getChannelId();

    String getMerchantId();

    String getSdkType();

    String getSdkVer();

    String getLogAppId();

    String getLogTopicId();

    String getUdid();

    String getBuvid();

    String getBdid();

    String getModel();

    String getBrand();

    String getOSVersion();

    String getUid();

    String getGameOpenId();

    String getAdid();

    String getJalnoVelVersion();

    String getBIReportUrl();

    String getBIConfigUrl();

    String getNetworkType();

    String getOperator();

    /**
     * False stops every report; events are still stored.
     */
    boolean enableReport();
}
