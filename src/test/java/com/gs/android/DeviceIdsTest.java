package com.gs.android;

import com.global.sdk.AppHarness;
import com.standin.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void theDeviceIdsAreTheOnesTheSdkSendsAndStayTheSame() throws Exception {
        AppHarness h = AppHarness.start();

        String udid = h.shell.getDeviceId(h.activity);
        String traceId = h.shell.getTraceId(h.app);

        assertFalse(udid.isEmpty());
        List<StandInBackend.Call> configs = h.backend.callsTo("/gapi/client/config");
        StandInBackend.Call config = configs.get(configs.size() - 1);
        assertEquals(config.param("udid"), udid);
        assertEquals(udid, h.shell.getDeviceId(h.app));
        assertFalse(traceId.isEmpty());
        assertEquals(traceId, h.shell.getTraceId(h.app));
        assertEquals("", h.shell.getAdInfo(h.activity));
    }
}
