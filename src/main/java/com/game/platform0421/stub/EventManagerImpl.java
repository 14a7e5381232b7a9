/*
 * Sends an analytics event to one channel chosen by trackType: Firebase, AppsFlyer, or GameSDK's
 * own tracker. Any exception is printed and swallowed, so callers never see a failure.
 */
package com.game.platform0421.stub;

import android.content.Context;

import com.gs.android.GameSDK;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

public class EventManagerImpl {

    public void trackEvent(Context context, TrackType trackType, String key, String eventName, String adjustToken, Map<String, Object> eventDataMap) {
        try {
            // eventName and adjustToken are used only in the DEFAULT case; Firebase and AppsFlyer
            // get key as the event name. A null trackType throws NullPointerException at this
            // switch, which the catch prints.
            switch (trackType) {
                case FIREBASE: {
                    GameSDK.getInstance().firebaseTrackEvent(context, key, eventDataMap);
                }
                break;
                case APPSFLYER: {
                    GameSDK.getInstance().appsflyerTrackEvent(context, key, eventDataMap);
                }
                break;
                case DEFAULT: {
                    GameSDK.getInstance().internalTrackEvent(key, eventName, adjustToken, eventDataMap);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
