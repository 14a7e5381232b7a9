package com.gs.android.base.interfaces;

/**
 * Whether the current user has unread messages.
 */
public interface IUserMessagesCallback {
    void onSuccess(boolean hasUnreadMessages);

    void onFailure(int code, String message);
}
