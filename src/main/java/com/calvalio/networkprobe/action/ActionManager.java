package com.calvalio.networkprobe.action;

import android.content.Context;

import com.calvalio.networkprobe.listener.OnProbeListener;

/**
 * Makes the probe action of a mode: 0 resolves each host (DNS), 1 connects to its port (TCP),
 * 2 sends an HTTP request to it, 3 does all three.
 */
public class ActionManager {

    public static final int MODE_DNS = 0;
    public static final int MODE_TCP = 1;
    public static final int MODE_HTTP = 2;
    public static final int MODE_ALL = 3;

    public static IAction createAction(Context context, int mode, OnProbeListener listener) {
        return new ProbeAction(context.getApplicationContext(), mode, listener);
    }
}
