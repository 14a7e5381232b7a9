package com.gs.webcontainer.bridgehandler;

import android.text.TextUtils;

import com.gs.android.base.constant.EventType;
import com.gs.android.base.trackdata.TrackDataApi;

import org.json.JSONObject;

/**
 * track_product_event: {"page_name", "event_id", "event_type" (click, api or view), "params"} as a
 * product event.
 */
public class TrackProductEventBridgeHandler extends BaseBridgeHandler {

    @Override
    public void handle(String data, Responder responder) {
        JSONObject params = params(data);
        String eventId = params.optString("event_id");
        EventType type = EventType.convertFromType(params.optString("event_type"));
        if (TextUtils.isEmpty(eventId) || type == null) {
            responder.respond(failure(-1, "event_id or event_type is wrong"));
            return;
        }
        TrackDataApi.trackProductEvent(params.optString("page_name"), eventId, type,
                stringMap(params.optJSONObject("params")));
        responder.respond(success(null));
    }
}
