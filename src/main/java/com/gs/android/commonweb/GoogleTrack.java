package com.gs.android.commonweb;

import com.gs.android.base.trackdata.OperationsTrackDataApi;

/**
 * Tracks the web cashier's load errors under module "pay".
 */
final class GoogleTrack {

    private GoogleTrack() {
    }

    /**
     * @param event the WebView callback that reported the error, e.g. "onReceivedError"
     * @param code  the error, HTTP status or SSL error code
     */
    static void trackData(String event, String url, int code, String desc) {
        OperationsTrackDataApi.apiEvent("pay", event, OperationsTrackDataApi.createStringHashMap(
                "url", url,
                "code", String.valueOf(code),
                "message", desc == null ? "" : desc));
    }
}
