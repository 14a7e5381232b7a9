package com.gs.android.base.callbacklistener;

/**
 * Receives the messages that a web page sends to the game, as JSON text.
 */
public interface MessageCallback {
    void onEvent(String jsonData);
}
