package com.gs.android.base.screenMonitor;

import android.net.Uri;

import com.global.sdk.AppHarness;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenMonitorManagerTest {

    @Test
    public void aScreenshotIsReportedWithTheGamesTrigger() throws Exception {
        AppHarness h = AppHarness.start();

        h.shell.triggerScreenMonitor("boss_fight", 0, Collections.singletonMap("stage", "3"));
        h.app.getContentResolver().notifyChange(Uri.parse("content://media/external/images/media/Screenshot_20250101.png"), null);

        h.await("the screenshot event", () -> TrackRoutes.eventsNamed(h.backend, "screenshot").size() > 0);
        Map<String, Object> event = TrackRoutes.eventsNamed(h.backend, "screenshot").get(0);
        assertTrue(String.valueOf(event), String.valueOf(event).contains("boss_fight") && String.valueOf(event).contains("stage"));
    }
}
