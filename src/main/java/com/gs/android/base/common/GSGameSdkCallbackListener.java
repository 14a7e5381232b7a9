package com.gs.android.base.common;

import android.os.Bundle;

/**
 * Result of a call to the game: success with a Bundle, a failure the server answered, or an error
 * before or around the call.
 */
public interface GSGameSdkCallbackListener {
    void onSuccess(Bundle result);

    void onFailed(GSGameSdkError error);

    void onError(GSGameSdkError error);
}
