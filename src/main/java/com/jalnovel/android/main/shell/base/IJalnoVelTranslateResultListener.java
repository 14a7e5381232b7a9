package com.jalnovel.android.main.shell.base;

import com.jalnovel.android.baselib.model.JalnoVelError;

import java.util.Map;

/**
 * Result of a message translation; a failure still carries the message map it was given.
 */
public interface IJalnoVelTranslateResultListener {

    void onSuccess(Map<String, String> msgMap);

    void onFailed(Map<String, String> errMsgMap, JalnoVelError error);
}
