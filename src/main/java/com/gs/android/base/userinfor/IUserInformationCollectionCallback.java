package com.gs.android.base.userinfor;

/**
 * Whether the current user has a red dot: a channel still to bind whose hint was not shown yet.
 */
public interface IUserInformationCollectionCallback {
    void onUserInfoArrive(boolean hasRedDot);
}
