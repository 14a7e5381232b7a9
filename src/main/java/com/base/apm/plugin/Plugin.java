package com.base.apm.plugin;

import android.app.Application;
import android.util.Log;

import java.util.Map;

/**
 * A monitor that Skynet starts and stops. What it detects goes to the Skynet's listener.
 */
public abstract class Plugin {

    private Application application;
    private PluginListener listener;
    private boolean debug;
    private volatile boolean started;

    /**
     * Called once by Skynet.init, before start.
     */
    public void init(Application application, PluginListener listener, boolean debug) {
        this.application = application;
        this.listener = listener;
        this.debug = debug;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isPluginStarted() {
        return started;
    }

    public abstract String getTag();

    protected Application getApplication() {
        return application;
    }

    protected void onDetectIssue(String key, Map<String, String> data) {
        if (debug) {
            Log.d("Skynet", getTag() + " " + key + " " + data);
        }
        if (listener != null) {
            listener.onReportIssue(getTag(), key, data);
        }
    }
}
