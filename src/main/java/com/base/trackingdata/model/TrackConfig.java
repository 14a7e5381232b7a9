package com.base.trackingdata.model;

import org.json.JSONObject;

/**
 * Report settings fetched from the config URL. Values are kept as the server sends them (text);
 * the defaults hold until a fetch succeeds.
 */
public class TrackConfig {

    private String batch_count = "40";
    private String report_interval = "30";
    private String sample_rate = "100";

    /**
     * Reads the fields present in the config's data object; missing ones keep their defaults.
     */
    public static TrackConfig fromJson(JSONObject data) {
        TrackConfig config = new TrackConfig();
        config.batch_count = data.optString("batch_count", config.batch_count);
        config.report_interval = data.optString("report_interval", config.report_interval);
        config.sample_rate = data.optString("sample_rate", config.sample_rate);
        return config;
    }

    /**
     * Events per report request.
     */
    public String getBatch_count() {
        return batch_count;
    }

    /**
     * Seconds between two sends of the events that are not forced.
     */
    public String getReport_interval() {
        return report_interval;
    }

    /**
     * Percent of devices that send events that are not forced while Track.isSample is on.
     */
    public String getSample_rate() {
        return sample_rate;
    }
}
