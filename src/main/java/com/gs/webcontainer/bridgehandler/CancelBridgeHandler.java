package com.gs.webcontainer.bridgehandler;

/**
 * cancel: the page's "cancel" answer, handed to the container.
 */
public class CancelBridgeHandler extends BaseBridgeHandler {

    private final BridgeResultCallback callback;

    public CancelBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(String data, Responder responder) {
        responder.respond(success(null));
        if (callback != null) {
            callback.onCancel(data);
        }
    }
}
