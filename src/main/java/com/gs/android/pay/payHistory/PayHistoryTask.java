/*
 * Fetches the user's paid-order history in two chained requests: an RSA public key from the login
 * host, then the order query on the payment host, whose result is checked against that key.
 * execute stores the query settings and listener in fields and starts getRsa. The key request's
 * success callback hands the key to getHistoryOrders, which reads those fields to build the query.
 * The listener receives the order list only when its signature verifies; a failed request or a
 * failed check reaches onFailed instead. The fields are read only when the second request is
 * built, so calling execute again before then changes what the pending chain sends.
 */
package com.gs.android.pay.payHistory;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.Rsa;

import java.util.HashMap;
import java.util.Map;

public class PayHistoryTask {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private long startTime;
    private long endTime;
    private int pageSize;
    private int queryPeriod;
    private String nextPageToken;
    private HistoryOrderListener historyOrderListener;

    //get public rsa from server
    private void getRsa() {
        // No parameters are sent; the success map is expected to carry the key under "rsa_key" and
        // a value under "hash".
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onRequestSuccess(Map<String, Object> map) {
                String rsa_public_key = (String) map.get("rsa_key");
                String hash = (String) map.get("hash");
                getHistoryOrders(rsa_public_key, hash);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> map) {
                // The listener is null-checked here, so a task started with a null listener ends
                // silently when the key request fails.
                if (historyOrderListener != null) {
                    historyOrderListener.onFailed(code, message);
                }
            }
        });
    }

    // get history orders
    private void getHistoryOrders(final String rsaKey, String hash) {
        // With no logged-in user the query still goes out, with an empty access_key.
        User user = UserModel.getInstance().getUser();
        String access_key = "";
        if (user != null) {
            access_key = user.getAccessKey();
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_key", access_key);
        // Each filter is sent only when positive, or non-empty for the page token, so 0 leaves it
        // out: pageSize 20 sends max_results "20", and pageSize 0 sends no max_results at all.
        if (startTime > 0) {
            params.put("start_time", String.valueOf(startTime));
        }
        if (endTime > 0) {
            params.put("end_time", String.valueOf(endTime));
        }
        if (pageSize > 0) {
            params.put("max_results", String.valueOf(pageSize));
        }
        if (queryPeriod > 0) {
            params.put("query_period", String.valueOf(queryPeriod));
        }
        if (!TextUtils.isEmpty(nextPageToken)) {
            params.put("next_page_token", nextPageToken);
        }

        NetworkUtil.execute(Host.yHost, "/gapi/client/query.history.order", params, new SimpleHttpCallback<OrderResponse>(OrderResponse.class) {
            @Override
            public void onRequestSuccess(OrderResponse result) {
                // The signature is checked against the toString form of the order list, and that
                // same string is what the listener receives.
                String orders = result.getHistory_paid_orders().toString();
                String orderSign = result.getData_sign();
                String nextPageToken = result.getNext_page_token();
                LogUtils.d(TAG, "orders:" + orders);
                LogUtils.d(TAG, "order_sign:" + result.getData_sign());
                LogUtils.d(TAG, "rsa_public_key:" + rsaKey);
                // A signature mismatch is reported as code -1 with "sign error", apart from the
                // server's own error codes.
                if (Rsa.doCheck(orders, orderSign, rsaKey)) {
                    historyOrderListener.onSuccess(orders, nextPageToken);
                } else {
                    historyOrderListener.onFailed(-1, "sign error");
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> map) {
                historyOrderListener.onFailed(code, message);
            }
        });
    }


    /**
     * The parameters are stored before getRsa runs, because both request callbacks read them from
     * the fields later.
     */
    public void execute(int queryPeriod, long startTime, long endTime, int pageSize, String nextPageToken, HistoryOrderListener historyOrderListener) {
        this.historyOrderListener = historyOrderListener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.nextPageToken = nextPageToken;
        this.queryPeriod = queryPeriod;
        getRsa();
    }
}
