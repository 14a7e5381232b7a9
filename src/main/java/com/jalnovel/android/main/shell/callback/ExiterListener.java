package com.jalnovel.android.main.shell.callback;

/**
 * Told that the platform offers no exit dialog of its own, so the game runs its own exit flow.
 */
public interface ExiterListener {

    void onNo3rdExiterProvide();
}
