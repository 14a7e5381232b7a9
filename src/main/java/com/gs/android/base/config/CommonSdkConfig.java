package com.gs.android.base.config;

import android.content.Context;

/**
 * Holder of the common config that is the same for every game. GameModel creates it at start;
 * no code reads a value from it yet.
 */
public class CommonSdkConfig {

    public CommonSdkConfig(Context context) {
    }
}
