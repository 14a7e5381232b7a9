package com.jalnovel.android.google.ext.callback;

import java.util.List;

public interface IExchangeProductQueryListener {

    void onQueryExchangeProductsSuccess(List<String> productList);

    void onQueryExchangeProductsFail(int code, String message);
}
