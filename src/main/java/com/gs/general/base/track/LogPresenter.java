/*
 * Forwards tracking events to the Track singleton. trackData picks the report method from the
 * event type string, and logData always reports a custom event. trackProductEvent reports product
 * events, for some ids adding an extra start event first. Each method except the four-argument
 * trackProductEvent catches and drops any Throwable.
 */
package com.gs.general.base.track;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.gs.android.base.constant.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 *  log 上报的入口
 *
 */
public class LogPresenter {

    /**
     * These are the only eventType values trackData acts on; any other or empty type reports
     * nothing.
     */
    public static final String PV = "pageView";
    public static final String CLICK = "click";
    public static final String CUSTOM = "custom";

    public static void trackData(String eventType, String category, String action, String label, String value, Map<String, String> trackMap){

        try {
            if (!TextUtils.isEmpty(eventType)) {
                switch (eventType) {
                    case PV:
                        Track.getInstance().reportPageViewEvent(true, category, action, label, value,trackMap);
                        break;
                    case CUSTOM:
                        Track.getInstance().reportCustomEvent(true, category, action, label, value,trackMap);
                        break;
                    case CLICK:
                        Track.getInstance().reportClickEvent(true, category,action, label, value,trackMap);
                        break;
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public static void logData(String eventId, String category, String action, String pageName, Map<String, String> extData){
        try{
            // Arguments are passed by position, so eventId fills the category slot, category the
            // action slot, action the label slot and pageName the value slot.
            Track.getInstance().reportCustomEvent(true, eventId,category, action, pageName,extData);
        }catch (Throwable throwable){
        }
    }



    public static void trackProductEvent(String product, String eventId, Map<String, String> extData) {
        try {
            // Each of these three page-view ids first reports a matching start.api event without
            // ext data, then the page view itself.
            if("oauth_login.page.view".equals(eventId)) {
               Track.getInstance().reportProductEvent(product, "oauth_login.start.api", null);
            } else if("phone_login.page.view".equals(eventId)) {
                Track.getInstance().reportProductEvent(product, "phone_login.start.api", null);
            } else if("account_login.page.view".equals(eventId)) {
                Track.getInstance().reportProductEvent(product, "account_login.start.api", null);
            }

            if("phone_login.finish.click".equals(eventId)) {
                eventId = "phone_login.finish.api";
            }
            Track.getInstance().reportProductEvent(product,eventId,extData);
        } catch (Throwable throwable) {
        }
    }

    public static void trackProductEvent(String product, String eventId, EventType eventType, Map<String, String> extData) {
        if(extData == null) {
            extData = new HashMap<>();
        }
        // eventType must be non-null. Example: product "oauth_login", eventId "page" and a type
        // whose getType returns "view" give "oauth_login.page.view", which also triggers the start
        // event above.
        trackProductEvent(product, product + "." + eventId + "." + eventType.getType(), extData);
    }

}
