package com.gs.android.base.mvp;

/**
 * Result of a model call: onSuccess or onFailure, then onComplete.
 */
public interface ICallback<T> {

    void onSuccess(T data);

    void onFailure(String msg, int code);

    void onComplete();
}
