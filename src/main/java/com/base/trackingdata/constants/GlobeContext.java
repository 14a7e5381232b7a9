package com.base.trackingdata.constants;

import android.content.Context;

/**
 * The application context the tracking library was started with (Track.init).
 */
public class GlobeContext {

    private static Context globeContext;

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            globeContext = app != null ? app : context;
        }
    }

    /**
     * Null before Track.init.
     */
    public static Context getGlobeContext() {
        return globeContext;
    }
}
