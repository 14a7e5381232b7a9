package com.jalnovel.android.main.shell.callback;

/**
 * Receives the JSON messages a web container page sends to the game.
 */
public interface MessageCallback {

    void onEvent(String jsonData);
}
