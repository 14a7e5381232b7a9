/*
 * Callbacks for a page's bridge calls: parameters, close button, order success and pay result.
 */
package com.gs.general.base.web;

public interface JsBridgeCallBack {

    void onGetParams();

    void onShowCloseButton(boolean isShow);

    void onAddOrderSuccess(String userInfo);

    void onPayResponse(int code, String msg);

}
