package com.gs.android.base.screenMonitor;

import android.net.Uri;
import android.os.Looper;

import com.global.sdk.AppHarness;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenMonitorManagerTest {

    @Test
    public void aScreenshotIsReportedWithTheGamesTriggerWhileItHolds() throws Exception {
        AppHarness h = AppHarness.start();

        h.shell.triggerScreenMonitor("boss_fight", 0, Collections.singletonMap("stage", "3"));
        String event = screenshot(h);
        assertTrue(event, event.contains("boss_fight") && event.contains("stage"));

        h.shell.triggerScreenMonitor("boss_fight", 1, Collections.singletonMap("stage", "3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        event = screenshot(h);
        assertFalse(event, event.contains("boss_fight") || event.contains("stage"));
    }

    /** Takes a screenshot; the event it reports. */
    private static String screenshot(AppHarness h) {
        int before = TrackRoutes.eventsNamed(h.backend, "screenshot").size();
        h.app.getContentResolver().notifyChange(Uri.parse("content://media/external/images/media/Screenshot_20250101.png"), null);
        h.await("the screenshot event", () -> TrackRoutes.eventsNamed(h.backend, "screenshot").size() > before);
        return String.valueOf(TrackRoutes.eventsNamed(h.backend, "screenshot").get(before));
    }
}
