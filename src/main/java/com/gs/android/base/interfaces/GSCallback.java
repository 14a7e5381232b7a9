/*
 * Callback contract through which the SDK hands results back to the game: login and account
 * changes, payment, user info, terms, order history, sharing, referral, exchange products, SKU
 * details and channel binding. Many operations report through a success method paired with a
 * failure method that carries an integer code and a message. Results with several fields arrive as
 * separate string arguments or as a Bundle.
 */
package com.gs.android.base.interfaces;

import android.os.Bundle;

import com.gs.android.base.model.SkuDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public interface GSCallback {
    void onQueryExchangeProductsSuccess(List<String> products);

    void onQueryExchangeProductsFailure(int code, String message);
    void onReceiveExchangeProductSuccess(String productId , String bsOrderNo , String extensionInfo);

    void onReceiveExchangeProductFailure(int code, String message);

    void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> userData);

    /**
     * @param msg
     *              错误信息
     */
    void queryProductSkuDetailsFail(int code , String msg);
    /**
     * 游戏退出时回调
     */
    void onExit();
    void onBindInfoViewClosed();

    void onLogout();
    /**
     *  登录成功
     * @param data
     */
    void onLoginSuccess(Bundle data);
    /**
     *  切换账号
     */
    void  onSwitchAccount();

    void onAccountInvalid();

    void onLoginFailure(int code, String msg);

    void onPaySuccess(String outTradeNo, String bsTradeNo);

    void onPayFailure(int code, String msg);

    void onGetUserInfoSuccess(Bundle data);

    void onGetUserInfoFailure(int code, String msg);

    void onUserUpgrade(Bundle bundle);

    void onGameTermsSuccess(boolean showGuestGame);

    void onGameTermsRefuse(int code, String msg);

    void onGameTermsIgnore();

    void onQueryHistoryOrdersSuccess(String orderInfos, String nextPageToken);

    void onQueryHistoryOrdersFailure(int code, String msg);

    /**
     * shareType is passed to both the success and the failure method, so the receiver can tell
     * which share finished.
     */
    void onShareSuccess(int shareType, String result);

    void onShareFailure(int shareType, int code, String msg);

    void onReferralSuccess(Bundle bundle);

    void onReferralFailure(int code, String msg);

    void onUserCenterClosed(boolean isReset);

    /**
     * A channel bound (or a guest upgraded with it) through the channel bind API; the bundle
     * carries the account as onUserUpgrade does.
     */
    void onBindChannelSuccess(Bundle bundle);

    void onBindChannelFail(int code, String msg);
}
