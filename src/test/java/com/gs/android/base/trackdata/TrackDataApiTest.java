package com.gs.android.base.trackdata;

import android.app.Application;

import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.standin.backend.StandInBackend;
import com.standin.backend.TrackRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackDataApiTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;

    @Before
    public void startTracking() {
        backend = StandInBackend.startFor(app);
        GameModel.setAppId("1001");
        GameModel.setServerId("2002");
        GameModel.setMerchantId("3003");
        Host.initTrackHost(app);
        TrackDataApi.initTrack(app);
    }

    @Test
    public void loginResultIsStoredAndReachesTheReportEndpoint() throws Exception {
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

    /**
     * CacheDataReportHelper reports a batch and inserts its rows on another thread; when the report
     * comes first, the row stored after it must not be sent again at the next start.
     */
    @Test
    public void anEventThatReachedTheCollectorIsNotSentAgainWhenItsRowIsStoredAfterTheReport() throws Exception {
        // Events reach the collector only once the start has read the rows left pending.
        Track.getInstance().reportCustomEvent(true, "test", "tracking_started", "", LogLevel.normal.getLevel(), null);
        await(() -> !TrackRoutes.eventsNamed(backend, "tracking_started").isEmpty());
        BaseBean late = bean("stored_after_report");
        CountDownLatch reported = new CountDownLatch(1);
        ReportTrackInfo.getInstance(app).reportQuickInfo(Collections.singletonList(late), 1, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                reported.countDown();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        assertTrue(reported.await(15, TimeUnit.SECONDS));
        DataBaseManager.getInstance(app).insertBatch(Arrays.asList(late, bean("never_reported")));

        // The next start of the app (a new process) sends the pending rows in one batch.
        Field delegate = Track.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        TrackBaseInfoDelegate started = (TrackBaseInfoDelegate) delegate.get(Track.getInstance());
        delegate.set(Track.getInstance(), null);
        Track.getInstance().init(app, started);
        await(() -> !TrackRoutes.eventsNamed(backend, "never_reported").isEmpty());
        assertEquals(1, TrackRoutes.eventsNamed(backend, "never_reported").size());
        assertEquals(1, TrackRoutes.eventsNamed(backend, "stored_after_report").size());
    }

    @Test
    public void aBatchWithAnUnsetTextFieldIsStoredWhole() {
        BaseBean unset = bean("trace_unset");
        unset.setTrace_id(null);
        DataBaseManager.getInstance(app).insertBatch(Arrays.asList(bean("beside_trace_unset"), unset));
        assertNotNull(DataBaseManager.getInstance(app).queryLatestBean("beside_trace_unset"));
        assertNotNull(DataBaseManager.getInstance(app).queryLatestBean("trace_unset"));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
    }

    private static BaseBean bean(String eventId) {
        return TrackActions.getInstance().formatBaseBean(new TrackModel(TrackModel.TYPE_CUSTOM, true, "test", eventId, "", LogLevel.normal.getLevel(), null));
    }
}
