package com.gs.android.qrcodeinterfacelib;

import java.util.Map;

/**
 * Receives the scan screen's tracking events; type is one of {@link EventId}'s names.
 */
public interface ITrackData {

    enum EventId {
        page, gallery, finish, decode
    }

    void scanTrackData(String type, Map<String, String> params);
}
