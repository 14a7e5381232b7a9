package com.gs.android.base.trackdata;

import android.app.Application;

import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.standin.backend.StandInBackend;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackDataApiTest {

    @Test
    public void loginResultIsStoredAndReachesTheReportEndpoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInBackend backend = StandInBackend.startFor(app);
        GameModel.setAppId("1001");
        GameModel.setServerId("2002");
        GameModel.setMerchantId("3003");
        Host.initTrackHost(app);
        TrackDataApi.initTrack(app);

        int before = TrackRoutes.eventsNamed(backend, "login_result").size();
        TrackDataApi.loginResult("7", true, 0, "ok");

        List<Map<String, Object>> received = TrackRoutes.eventsNamed(backend, "login_result");
        BaseBean stored = DataBaseManager.getInstance(app).queryLatestBean("login_result");
        for (long end = System.currentTimeMillis() + 15000; (received.size() <= before || stored == null) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            received = TrackRoutes.eventsNamed(backend, "login_result");
            stored = DataBaseManager.getInstance(app).queryLatestBean("login_result");
        }
        assertTrue(received.size() > before);
        Map<String, Object> event = received.get(received.size() - 1);
        assertEquals("login", event.get("page_name"));
        assertEquals("pageView", event.get("log_type"));
        assertEquals("20", event.get("product_id"));
        assertEquals("2002", event.get("server_id"));
        assertTrue(String.valueOf(event.get("track_detail")).contains("is_cache_login=2"));
        assertNotNull(stored);
        assertEquals("login", stored.getPageName());
        assertTrue(stored.getTrackDetail().contains("\"result\":\"1\""));
    }
}
