package com.base.commonlib.bridge;

import android.os.Bundle;

import com.global.sdk.AppHarness;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.standin.backend.ServiceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationBridgeTest {

    @Test
    public void locationInfoGivesTheRegionOfTheDeviceAndCodeOneOnALan() throws Exception {
        AppHarness h = AppHarness.start();
        List<Bundle> results = new ArrayList<>();
        JalnoVelListener listener = new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add(bundle);
            }

            @Override
            public void onFailed(JalnoVelError error) {
            }

            @Override
            public void onError(JalnoVelError error) {
            }
        };

        h.shell.getLocationInfo(h.activity, listener);
        h.await("the LAN answer", () -> results.size() == 1);
        assertEquals("1", results.get(0).getString("code"));
        assertEquals("", results.get(0).getString("country_code"));

        ServiceRoutes.locate(h.backend, "127.0.0.1", "Japan", "Tokyo", "Shibuya", "JP");
        try {
            h.shell.getLocationInfo(h.activity, listener);
            h.await("the region", () -> results.size() == 2);
        } finally {
            ServiceRoutes.locateOnLan(h.backend, "127.0.0.1");
        }
        Bundle found = results.get(1);
        assertEquals("0", found.getString("code"));
        assertEquals("JP", found.getString("country_code"));
        assertEquals("Tokyo", found.getString("province"));
        assertEquals("127.0.0.1", found.getString("ip"));
    }
}
