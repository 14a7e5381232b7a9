package com.jalnovel.android.baselib.callback;

import android.os.Bundle;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Generic result of a shell call: a Bundle on success, or a JalnoVelError on failure or error.
 */
public interface JalnoVelListener {

    void onSuccess(Bundle bundle);

    void onFailed(JalnoVelError error);

    void onError(JalnoVelError error);
}
