package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

/**
 * Account events the shell reports to the game.
 */
public interface UserListener {

    void onLoginSuccess(User user);

    void onLoginFailed(JalnoVelError error);

    void onLogout();

    void onUserUpgrade(User user);

    void onAccountInvalid();

    void onSwitchAccount();

    void onUserCenterClosed(boolean logged);

    void onExit();
}
