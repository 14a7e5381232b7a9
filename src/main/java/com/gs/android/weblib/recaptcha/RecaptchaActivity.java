package com.gs.android.weblib.recaptcha;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.web.SimpleJsBridgeCallBack;
import com.gs.android.weblib.BaseWebPageActivity;

/**
 * The human check page in a window of {@link #windowScale()} of the screen. It takes the check's
 * callback from RecaptchaManager; the page's recaptchaSuccess(ticket) answers onSuccess(ticket),
 * and closing it any other way answers onFail.
 */
public abstract class RecaptchaActivity extends BaseWebPageActivity {

    private RecaptchaResultCallBack mCallBack;

    /** The part of each side of the screen the window takes. */
    protected abstract float windowScale();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCallBack = RecaptchaManager.takeCallBack();
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * windowScale()), (int) (metrics.heightPixels * windowScale()));
    }

    @Override
    protected Object jsBridge() {
        return new RecaptchaJSBridge(this, new SimpleJsBridgeCallBack() {
            @Override
            public void recaptchaSuccess(String ticket) {
                runOnUiThread(() -> answer(ticket));
            }

            @Override
            public void recaptchaCancel() {
                runOnUiThread(() -> finish());
            }
        });
    }

    private void answer(String ticket) {
        RecaptchaResultCallBack callBack = mCallBack;
        mCallBack = null;
        finish();
        if (callBack != null) {
            callBack.onSuccess(ticket);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecaptchaResultCallBack callBack = mCallBack;
        mCallBack = null;
        if (callBack != null) {
            callBack.onFail();
        }
    }
}
