/*
 * Routes dotted event paths. A path of exactly three parts is reported as a product event through
 * LogInterface, and anything else as a normal-level log tagged with currentPageName. That shared
 * static field is updated whenever a reported event id equals "start".
 */
package com.gs.general.base.track;

import android.text.TextUtils;

import com.base.trackingdata.constants.LogLevel;
import com.gs.android.base.constant.EventType;

import java.util.HashMap;
import java.util.Map;

public class TrackUtil {

    public static String currentPageName = "";

    public static void trackTwoDotData(String path) {
        trackTwoDotData(path, new HashMap<String, String>());
    }

    public static void trackTwoDotData(String path, Map<String, String> params) {
        try {
            String[] pathParts = null;
            if(!TextUtils.isEmpty(path)) {
                // The dot is escaped because split takes a regular expression. "login.start.view"
                // gives three parts, while "login.start" gives only two and goes to the plain log.
                pathParts = path.split("\\.");
            }
            if(pathParts != null && pathParts.length == 3) {
                EventType eventType = EventType.convertFromType(pathParts[2]);
                // For an unknown type, the whole path becomes the event id under product part 0.
                // For example, "login.start.x" is reported under product "login" as
                // "login.start.x".
                if(eventType == null) {
                    trackData(pathParts[0], path, params);
                    return;
                }
                trackData(pathParts[0], pathParts[1], eventType, params);
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 不是 "product.event.type" 格式时按普通日志上报
        try {
            // Null, empty and non-three-part paths all end here.
            new LogInterface().logData(path, currentPageName, LogLevel.normal.getLevel(), params);
        } catch (Throwable throwable) {
        }
    }

    private static void trackData(String product, String eventId, Map<String, String> params) {
        try {
            if("start".equals(eventId)) {
                currentPageName = product;
            }
            new LogInterface().trackProductEvent(product, eventId, params);
        } catch (Throwable throwable) {
        }
    }

    public static void trackData(String product, String eventId, EventType eventType, Map<String, String> params) {
        try {
            // For "login.start.<type>" with a known type, "login" becomes the page name that later
            // plain logs use.
            if("start".equals(eventId)) {
                currentPageName = product;
            }
            new LogInterface().trackProductEvent(product, eventId, eventType, params);
        } catch (Throwable throwable) {
        }
    }
}
