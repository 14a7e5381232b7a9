package com.calvalio.networkprobe;

import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.standin.backend.ServiceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GscNetworkProbeHelperTest {

    @Test
    public void probeNetworkReachesTheConfiguredHostsOnceTheTermsBroughtTheConfig() throws Exception {
        AppHarness h = AppHarness.startToTerms();
        List<String> errors = new ArrayList<>();
        List<List<ProbeHostResult>> results = new ArrayList<>();
        NetworkProbeListener listener = new NetworkProbeListener() {
            @Override
            public void onComplete(List<ProbeHostResult> result) {
                results.add(result);
            }

            @Override
            public void onError(String msg) {
                errors.add(msg);
            }
        };
        GameSDK.getInstance().probeNetwork(h.app, listener);
        assertEquals("can not get config", errors.get(0));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Map<String, Object> closed = new LinkedHashMap<>();
        closed.put("host", "127.0.0.1");
        closed.put("port", closedPort);
        ServiceRoutes.state(h.backend).probeAddresses.add(closed);
        try {
            if (!h.terms.isFinishing()) {
                h.agreeTerms();
            }
            h.await("the probe config", () -> GscNetworkProbeHelper.isAvailable(h.app));
            GameSDK.getInstance().probeNetwork(h.app, listener);
            h.await("the probe", () -> results.size() == 1);
        } finally {
            ServiceRoutes.state(h.backend).probeAddresses.remove(closed);
        }
        List<ProbeHostResult> probed = results.get(0);
        assertEquals(2, probed.size());
        assertEquals("127.0.0.1:" + h.backend.port(), probed.get(0).getHost());
        assertEquals(0, probed.get(0).getResult());
        assertTrue(probed.get(0).getMsg(), probed.get(0).getMsg().contains("http:"));
        assertEquals(1, probed.get(1).getResult());
    }
}
