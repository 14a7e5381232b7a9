package com.base.apm.network;

import com.base.apm.plugin.Plugin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Traces the app's HTTP calls (fed by SkynetEventListenerFactory). Calls are counted per host;
 * after every aggregationNum traced calls each host's figures are reported as a "net_trace" issue.
 */
public class NetworkPlugin extends Plugin {

    private final NetworkTraceConfig config;
    private final Map<String, long[]> hosts = new LinkedHashMap<>();
    private final Map<String, String> lastErrors = new HashMap<>();
    private int traced;

    public NetworkPlugin(NetworkTraceConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "Network";
    }

    /**
     * One finished call.
     *
     * @param code  HTTP status, 0 when no answer came
     * @param error why it failed, or null
     */
    public void trace(String host, boolean success, long costMillis, int code, String error) {
        if (!isPluginStarted() || (success ? !config.isTraceNetSuccess() : !config.isTraceNetFail())) {
            return;
        }
        Map<String, Map<String, String>> report = null;
        synchronized (this) {
            long[] figures = hosts.get(host);
            if (figures == null) {
                // calls, failed calls, total milliseconds, last status
                figures = new long[4];
                hosts.put(host, figures);
            }
            figures[0]++;
            figures[1] += success ? 0 : 1;
            figures[2] += costMillis;
            figures[3] = code;
            if (error != null) {
                lastErrors.put(host, error);
            }
            if (++traced >= config.getAggregationNum()) {
                report = new LinkedHashMap<>();
                for (Map.Entry<String, long[]> entry : hosts.entrySet()) {
                    long[] f = entry.getValue();
                    Map<String, String> data = new HashMap<>();
                    data.put("host", entry.getKey());
                    data.put("count", String.valueOf(f[0]));
                    data.put("fail_count", String.valueOf(f[1]));
                    data.put("avg_cost", String.valueOf(f[2] / f[0]));
                    data.put("last_code", String.valueOf(f[3]));
                    String lastError = lastErrors.get(entry.getKey());
                    data.put("last_error", lastError == null ? "" : lastError);
                    report.put(entry.getKey(), data);
                }
                hosts.clear();
                lastErrors.clear();
                traced = 0;
            }
        }
        if (report != null) {
            for (Map<String, String> data : report.values()) {
                onDetectIssue("net_trace", data);
            }
        }
    }
}
