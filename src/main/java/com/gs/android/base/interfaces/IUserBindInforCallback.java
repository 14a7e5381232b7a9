package com.gs.android.base.interfaces;

import java.util.Map;

/**
 * Bind state of the current account, one entry per channel ("0" bound or bindable, "-1" not
 * offered).
 */
public interface IUserBindInforCallback {
    void onSuccess(Map<String, String> bindInfoMap);

    void onFailure(int code, String message);
}
