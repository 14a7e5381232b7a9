package com.jalnovel.android.main.shell.model;

import android.app.Activity;

/**
 * Details of the channel the game runs on, filled by init. This platform keeps none, since
 * nothing reads them.
 */
public class ChannelInfo {

    public void init(Activity activity) {
    }
}
