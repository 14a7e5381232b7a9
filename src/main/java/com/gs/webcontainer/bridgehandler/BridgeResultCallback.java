package com.gs.webcontainer.bridgehandler;

/**
 * Hears the page's answer to the container: confirm or cancel, with what the page sent.
 */
public interface BridgeResultCallback {
    void onConfirm(String data);

    void onCancel(String data);
}
