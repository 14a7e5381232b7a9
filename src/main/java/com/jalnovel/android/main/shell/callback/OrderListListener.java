package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.util.List;

/**
 * One page of order history; nextPageKey asks for the following page while hasMore is true.
 */
public interface OrderListListener {

    void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageKey);

    void onFailed(JalnoVelError error);
}
