package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.SharePlatform;

public interface ShareResultListener {

    void onShareSuccess(SharePlatform platform, String postId);

    void onShareFailure(SharePlatform platform, JalnoVelError error);
}
