/*
 * Receives the TikTok share result intent, either at launch or when it reaches an existing
 * instance, passes it to TikTokShareHelper.handleShareResponse and closes. finish runs whether or
 * not the helper recognized the intent, so the activity never stays open.
 */
package com.gs.android.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gs.android.base.utils.LogUtils;

/**
 * 接收 TikTok 分享结果的 Activity。页面本身不使用布局，处理分享结果后立即 finish。
 */
public class TikTokShareResultActivity extends Activity {
    private static final String TAG = "TikTokShareHelper";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate intent=" + getIntent());
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent intent=" + intent);
        // setIntent keeps getIntent pointing at the newest result for any later reader.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        LogUtils.d(TAG, "handleIntent start");
        final boolean handled = TikTokShareHelper.handleShareResponse(this, intent);
        LogUtils.d(TAG, "handleIntent result handled=" + handled);
        finish();
    }
}
