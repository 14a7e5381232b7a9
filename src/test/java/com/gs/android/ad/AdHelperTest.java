package com.gs.android.ad;

import com.global.sdk.AppHarness;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnovel.android.main.shell.model.TrackType;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void aGameEventReachesAppsFlyerOrFirebaseAndTheSdksTracking() throws Exception {
        AppHarness h = AppHarness.start();
        Map<String, Object> params = Collections.<String, Object>singletonMap("level", 12);

        h.shell.trackEvent(h.activity, TrackType.APPSFLYER, "af_level_up", params);
        h.shell.trackEvent(h.activity, TrackType.FIREBASE, "G_level_up", params);

        assertTrue(logged("AppsFlyerStandIn", "event af_level_up {level=12}"));
        assertTrue(logged("FirebaseAnalytics", "Logging event: G_level_up"));
        String[] instanceId = new String[1];
        FirebaseAnalytics.getInstance(h.app).getAppInstanceId().addOnCompleteListener(task -> instanceId[0] = task.getResult(RuntimeException.class));
        h.await("both tracked", () -> tracked(h, "appsflyer", "af_level_up", "appsflyer_id=")
                && tracked(h, "firebase", "G_level_up", "app_instance_id=" + instanceId[0]));
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean tracked(AppHarness h, String platform, String eventName, String id) {
        for (Map<String, Object> event : TrackRoutes.eventsNamed(h.backend, "track_event")) {
            String detail = String.valueOf(event.get("track_detail"));
            if (detail.contains("advertising_platform=" + platform) && detail.contains("event_type=" + eventName) && detail.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
