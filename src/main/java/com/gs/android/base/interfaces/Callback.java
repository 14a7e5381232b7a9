package com.gs.android.base.interfaces;

/**
 * Result of a one-shot call: a string result, or a code and a message.
 */
public interface Callback {
    void onSuccess(String data);

    void onFailed(int code, String message);
}
