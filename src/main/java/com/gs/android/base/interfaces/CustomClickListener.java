package com.gs.android.base.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated taps: a click within MIN_CLICK_INTERVAL ms of the last
 * accepted one is ignored, so a double tap opens a screen or sends a request only once.
 */
public abstract class CustomClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onCustomClick(v);
    }

    public abstract void onCustomClick(View v);
}
