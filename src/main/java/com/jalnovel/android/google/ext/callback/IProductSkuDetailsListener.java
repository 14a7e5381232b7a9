package com.jalnovel.android.google.ext.callback;

import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;

public interface IProductSkuDetailsListener {

    void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> skuDetailsList);

    void queryProductSkuDetailsFail(int code, String message);
}
