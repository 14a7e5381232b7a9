/*
 * Packs a purchase request into a Bundle and hands it to CommonWService. Role id and role name
 * come from GameModel rather than from the arguments. Subscription management is passed straight
 * to PayService.
 */
package com.gs.android.pay;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.service.CommonWService;
import com.gs.android.base.service.PayService;

public class PayHelper {

    public  void pay(String uid, String username, String cpServerId, String cpServerName, String outTradeNo, CommonPayData commonPayData,
                     String notifyUrl, String extensionInfo, GpPayType payType) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("username", username);
        bundle.putString("role_id", GameModel.getRoleId());
        bundle.putString("role_name", GameModel.getRoleName());
        bundle.putString("cp_server_id", cpServerId);

        bundle.putString("cp_server_name", cpServerName);
        // outTradeNo is sent under the key "out_trade_no".
        bundle.putString("out_trade_no", outTradeNo);
        bundle.putString("notify_url", notifyUrl);
        // commonPayData is dereferenced outside the try block, so a null value throws to the
        // caller before anything is posted.
        bundle.putString("product_id", commonPayData.getProductId());
        bundle.putString("extension_info", extensionInfo);

        // True only for GpPayType.SUBS. Any other value, including null, posts as a one-time
        // purchase.
        bundle.putBoolean("isSubs", payType == GpPayType.SUBS);
        bundle.putSerializable("payData", commonPayData);
        try {
            // Exceptions while posting are caught and dropped, so the caller gets no failure
            // signal from this method.
            CommonWService.INSTANCE.postToCommon(bundle);
        } catch (Exception e) {

        }

    }

    public void manageSub(Activity activity, String subProductId) {
        PayService.INSTANCE.managerSub(activity, subProductId);
    }

}
