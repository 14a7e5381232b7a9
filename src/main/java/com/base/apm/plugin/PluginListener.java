package com.base.apm.plugin;

import java.util.Map;

/**
 * Receives what the plugins detect (Skynet.Builder.patchListener).
 */
public interface PluginListener {

    /**
     * @param tag  the plugin's tag
     * @param key  what was detected, e.g. "crash"
     * @param data its details
     */
    void onReportIssue(String tag, String key, Map<String, String> data);
}
