package com.gs.android.base.callbacklistener;

import android.os.Bundle;

/**
 * Result of a call to the game: success with a Bundle, a failure the server answered, or an error
 * before or around the call.
 */
public interface CallbackListener {
    void onSuccess(Bundle result);

    void onFailed(GsGameSdkError error);

    void onError(GsGameSdkError error);
}
