package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeHostResult;

import java.util.List;

/**
 * Result of GscNetworkProbeHelper.probeNetwork(Context, NetworkProbeListener), on the main thread.
 */
public interface NetworkProbeListener {

    /**
     * One result per probed address, in the order of the config.
     */
    void onComplete(List<ProbeHostResult> result);

    void onError(String msg);
}
