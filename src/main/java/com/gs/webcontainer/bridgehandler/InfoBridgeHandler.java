package com.gs.webcontainer.bridgehandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a set of native values. With a key, the values come wrapped as {key: {...}}.
 */
abstract class InfoBridgeHandler extends BaseBridgeHandler {

    private final String key;

    InfoBridgeHandler(String key) {
        this.key = key;
    }

    /** The values, or null when there are none to give. */
    abstract JSONObject info() throws JSONException;

    @Override
    public void handle(String data, Responder responder) {
        try {
            JSONObject info = info();
            if (info == null) {
                responder.respond(failure(10, "no data"));
                return;
            }
            responder.respond(success(key == null ? info : new JSONObject().put(key, info)));
        } catch (JSONException e) {
            responder.respond(failure(-1, e.getMessage()));
        }
    }
}
