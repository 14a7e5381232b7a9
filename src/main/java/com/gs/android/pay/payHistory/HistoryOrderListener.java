package com.gs.android.pay.payHistory;

/**
 * Result of a paid-order history query.
 */
public interface HistoryOrderListener {

    /**
     * @param orders        the orders as the server signed them (a JSON array)
     * @param nextPageToken token of the next page, empty on the last page
     */
    void onSuccess(String orders, String nextPageToken);

    void onFailed(int code, String msg);
}
