package com.netease.htprotect.detector;

import android.content.Context;

/**
 * What a detector runs against: the app's context.
 */
public final class DetectorContext {
    public final Context context;

    public DetectorContext(Context context) {
        this.context = context;
    }
}
