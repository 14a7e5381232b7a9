/*
 * Gives every JsBridgeCallBack method, plus copy, SDK-info and recaptcha hooks, an empty body. A
 * caller subclasses it and overrides only the calls it needs; the rest do nothing.
 */
package com.gs.general.base.web;

public class SimpleJsBridgeCallBack implements JsBridgeCallBack {

    public void copyCode(String code) {

    }

    @Override
    public void onGetParams() {

    }

    public void onGetSDKInfo() {

    }

    @Override
    public void onShowCloseButton(boolean isShow) {

    }

    @Override
    public void onAddOrderSuccess(String userInfo) {

    }

    @Override
    public void onPayResponse(int code, String msg) {

    }

    public void recaptchaSuccess(String ticket) {

    }

    public void recaptchaCancel() {

    }
}
