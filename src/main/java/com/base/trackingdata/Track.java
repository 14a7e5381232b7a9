package com.base.trackingdata;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.TrackHttp;
import com.base.trackingdata.model.TrackConfig;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;
import com.base.trackingdata.utils.CacheDataReportHelper;
import com.base.trackingdata.utils.ThreadMangaer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Entry of the tracking library. Reported events wait in memory until the library is started
 * (init, then the config fetch); from then on a forced event is handed on at once, with any events
 * still waiting, and the others in batches of the config's batch_count, or every report_interval
 * seconds.
 * CacheDataReportHelper sends each batch to the report URL and keeps it in the local database;
 * rows whose send failed are sent again at the next start.
 */
public class Track {

    private static final String TAG = "Track";
    /** Rows kept in the database; older rows already uploaded are removed at start. */
    private static final int MAX_STORED = 2000;
    private static final Track INSTANCE = new Track();

    /**
     * When on, events that are not forced are kept only on devices inside the config's
     * sample_rate.
     */
    public static boolean isSample = true;

    private static volatile boolean reportSwitch = true;
    private static volatile boolean cacheSwitch = true;
    private static volatile boolean logSwitch = false;
    private static volatile TrackConfig trackConfig = new TrackConfig();

    private volatile TrackBaseInfoDelegate delegate;
    private boolean started;
    private final List<TrackModel> waiting = new ArrayList<>();

    public static Track getInstance() {
        return INSTANCE;
    }

    /**
     * The config in force: the defaults until a fetch succeeds.
     */
    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }

    /**
     * Null before init.
     */
    public TrackBaseInfoDelegate getDelegate() {
        return delegate;
    }

    /**
     * Starts the library once; later calls are ignored. The config fetch and the send of stored
     * rows run on a worker thread.
     */
    public synchronized void init(Application application, TrackBaseInfoDelegate delegate) {
        if (this.delegate != null || delegate == null) {
            return;
        }
        GlobeContext.init(application);
        this.delegate = delegate;
        ThreadMangaer.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    /**
     * Events that open a stage and give it a new trace id (see TrackActions).
     */
    public void setStageStartEvents(ArrayList<String> events) {
        TrackActions.getInstance().setStageStartEvents(events);
    }

    /**
     * @param report false drops every event from here on
     * @param cache  false drops the events reported before the library is started, instead of
     *               keeping them until then
     * @param log    true also prints each event to logcat
     */
    public static void resetSwitchState(boolean report, boolean cache, boolean log) {
        reportSwitch = report;
        cacheSwitch = cache;
        logSwitch = log;
    }

    /**
     * Chooses the device facts written into events (see TrackActions.setDeviceState).
     */
    public static void resetDeviceState(boolean ids, boolean hardware, boolean network) {
        TrackActions.getInstance().setDeviceState(ids, hardware, network);
    }

    public void reportClickEvent(boolean force, String pageName, String eventId, String moduleName, String level, Map<String, String> params) {
        report(new TrackModel(TrackModel.TYPE_CLICK, force, pageName, eventId, moduleName, level, params));
    }

    public void reportPageViewEvent(boolean force, String pageName, String eventId, String moduleName, String level, Map<String, String> params) {
        report(new TrackModel(TrackModel.TYPE_PAGE_VIEW, force, pageName, eventId, moduleName, level, params));
    }

    public void reportCustomEvent(boolean force, String pageName, String eventId, String moduleName, String level, Map<String, String> params) {
        report(new TrackModel(TrackModel.TYPE_CUSTOM, force, pageName, eventId, moduleName, level, params));
    }

    public void reportProductEvent(boolean force, String pageName, String eventId, String moduleName, String level, HashMap<String, String> params) {
        report(new TrackModel(TrackModel.TYPE_PRODUCT, force, pageName, eventId, moduleName, level, params));
    }

    /**
     * A forced product event of normal level, named like "login.start.api".
     */
    public void reportProductEvent(String pageName, String eventName, Map<String, String> params) {
        report(new TrackModel(TrackModel.TYPE_PRODUCT, true, pageName, eventName, "", LogLevel.normal.getLevel(), params));
    }

    private void report(TrackModel model) {
        if (!reportSwitch) {
            return;
        }
        if (logSwitch) {
            Log.d(TAG, model.getLogType() + " " + model.getPageName() + " " + model.getEventId() + " " + model.getParams());
        }
        if (isSample && !model.isForce() && !inSample()) {
            return;
        }
        List<TrackModel> batch = null;
        synchronized (this) {
            if (!started && !cacheSwitch) {
                return;
            }
            waiting.add(model);
            if (started && (model.isForce() || waiting.size() >= batchCount())) {
                batch = takeWaiting();
            }
        }
        CacheDataReportHelper.reportCachedData(batch);
    }

    private boolean inSample() {
        TrackBaseInfoDelegate d = delegate;
        if (d == null) {
            return true;
        }
        try {
            int rate = Integer.parseInt(trackConfig.getSample_rate());
            return Math.abs(TrackActions.read(d::getUdid).hashCode() % 100) < rate;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void start() {
        Context context = GlobeContext.getGlobeContext();
        loadConfig();
        int batchCount = batchCount();
        // Rows left pending by an earlier run (the process ended or the send failed).
        DataBaseManager manager = DataBaseManager.getInstance(context);
        List<BaseBean> stored = manager.query(-1);
        for (int i = 0; i < stored.size(); i += batchCount) {
            ReportTrackInfo.getInstance(context).reportQuickInfo(stored.subList(i, Math.min(stored.size(), i + batchCount)), 3, null);
        }
        int extra = manager.queryCount() - MAX_STORED;
        if (extra > 0) {
            manager.delete(extra);
        }
        List<TrackModel> cached;
        synchronized (this) {
            started = true;
            cached = takeWaiting();
        }
        CacheDataReportHelper.reportCachedData(cached);
        long interval = 30;
        try {
            interval = Math.max(1, Long.parseLong(trackConfig.getReport_interval()));
        } catch (NumberFormatException ignored) {
        }
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "track-report");
                thread.setDaemon(true);
                return thread;
            }
        });
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                List<TrackModel> batch;
                synchronized (Track.this) {
                    batch = takeWaiting();
                }
                CacheDataReportHelper.reportCachedData(batch);
            }
        }, interval, interval, TimeUnit.SECONDS);
    }

    /**
     * Fetches the config; on any failure the defaults stay.
     */
    private void loadConfig() {
        TrackBaseInfoDelegate d = delegate;
        String url = TrackActions.read(d::getConfigUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String query = Uri.parse(url).buildUpon()
                    .appendQueryParameter("product_id", TrackActions.read(d::getProductId))
                    .appendQueryParameter("app_id", TrackActions.read(d::getLogAppId))
                    .appendQueryParameter("topic_id", TrackActions.read(d::getLogTopicId))
                    .appendQueryParameter("sdk_ver", TrackActions.read(d::getSdkVer))
                    .build().toString();
            trackConfig = TrackConfig.fromJson(TrackHttp.get(query));
        } catch (Exception e) {
            Log.w(TAG, "config not loaded: " + e.getMessage());
        }
    }

    private static int batchCount() {
        try {
            return Math.max(1, Integer.parseInt(trackConfig.getBatch_count()));
        } catch (NumberFormatException e) {
            return 40;
        }
    }

    private List<TrackModel> takeWaiting() {
        List<TrackModel> batch = new ArrayList<>(waiting);
        waiting.clear();
        return batch;
    }
}
