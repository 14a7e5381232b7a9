package com.gs.webcontainer.bridgehandler;

import android.text.TextUtils;

import com.gs.android.base.trackdata.TrackDataApi;

import org.json.JSONObject;

/**
 * report_event: {"page_name", "event_id", "params": {...}} as the SDK's custom tracking event.
 */
public class ReportEventBridgeHandler extends BaseBridgeHandler {

    @Override
    public void handle(String data, Responder responder) {
        JSONObject params = params(data);
        String eventId = params.optString("event_id");
        if (TextUtils.isEmpty(eventId)) {
            responder.respond(failure(-1, "event_id is empty"));
            return;
        }
        TrackDataApi.customEvent(params.optString("page_name"), eventId, stringMap(params.optJSONObject("params")));
        responder.respond(success(null));
    }
}
