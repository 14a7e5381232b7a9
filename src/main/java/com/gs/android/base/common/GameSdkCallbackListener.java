package com.gs.android.base.common;

import android.os.Bundle;

/**
 * One callback for every outcome: a result code (0 for success), a message and optional data.
 */
public interface GameSdkCallbackListener {
    void onCallback(int code, String msg, Bundle data);
}
