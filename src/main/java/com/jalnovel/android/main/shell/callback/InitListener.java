package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Result of the shell's init, which ends with the game terms screen.
 */
public interface InitListener {

    void onSuccess();

    void onFailed(JalnoVelError error);
}
