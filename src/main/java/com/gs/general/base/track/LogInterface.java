package com.gs.general.base.track;

import com.base.trackingdata.Track;
import com.gs.android.base.constant.EventType;

import java.util.Map;

/**
 * Instance entry of the general modules' tracking: plain logs go to Track as forced custom
 * events; product events are handed on to LogPresenter.
 */
public class LogInterface {

    /**
     * @param id       the event id
     * @param pageName page the event belongs to
     * @param level    its log level
     */
    public void logData(String id, String pageName, String level, Map<String, String> params) {
        Track.getInstance().reportCustomEvent(true, pageName, id, "", level, params);
    }

    public void trackProductEvent(String product, String eventId, Map<String, String> params) {
        LogPresenter.trackProductEvent(product, eventId, params);
    }

    public void trackProductEvent(String product, String eventId, EventType eventType, Map<String, String> params) {
        LogPresenter.trackProductEvent(product, eventId, eventType, params);
    }
}
