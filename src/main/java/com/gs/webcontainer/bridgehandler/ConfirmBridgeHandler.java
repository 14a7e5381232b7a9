package com.gs.webcontainer.bridgehandler;

/**
 * confirm: the page's "confirm" answer, handed to the container.
 */
public class ConfirmBridgeHandler extends BaseBridgeHandler {

    private final BridgeResultCallback callback;

    public ConfirmBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(String data, Responder responder) {
        responder.respond(success(null));
        if (callback != null) {
            callback.onConfirm(data);
        }
    }
}
