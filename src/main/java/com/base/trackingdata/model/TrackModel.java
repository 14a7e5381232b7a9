package com.base.trackingdata.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One event as reported, before it becomes a stored BaseBean (TrackActions.formatBaseBean).
 */
public class TrackModel {

    public static final String TYPE_CLICK = "click";
    public static final String TYPE_PAGE_VIEW = "pageView";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_PRODUCT = "product";

    private final String logType;
    private final boolean force;
    private final String pageName;
    private final String eventId;
    private final String moduleName;
    private final String logLevel;
    private final Map<String, String> params;
    private final long logTime;

    /**
     * The params are copied, so later changes to the caller's map are not seen.
     */
    public TrackModel(String logType, boolean force, String pageName, String eventId, String moduleName,
                      String logLevel, Map<String, String> params) {
        this.logType = logType;
        this.force = force;
        this.pageName = pageName;
        this.eventId = eventId;
        this.moduleName = moduleName;
        this.logLevel = logLevel;
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        this.logTime = System.currentTimeMillis();
    }

    public String getLogType() {
        return logType;
    }

    /**
     * A forced event is sent at once and is never dropped by sampling.
     */
    public boolean isForce() {
        return force;
    }

    public String getPageName() {
        return pageName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getLogTime() {
        return logTime;
    }
}
