package com.base.trackingdata.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.http.TrackHttp;
import com.base.trackingdata.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DataBaseManager;
import com.base.trackingdata.utils.ThreadMangaer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.base.trackingdata.dispather.TrackActions.read;

/**
 * Sends stored events to the delegate's report URL.
 */
public class ReportTrackInfo {

    private static ReportTrackInfo instance;

    private final Context context;

    private ReportTrackInfo(Context context) {
        this.context = context;
    }

    /**
     * Only the first context passed in is kept.
     */
    public static synchronized ReportTrackInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ReportTrackInfo(context);
        }
        return instance;
    }

    /**
     * Posts the beans as one request on a worker thread, trying up to retryTimes times. When the
     * server takes them, their rows are marked uploaded (matched by logTime and eventId, so beans
     * not read from the table are marked too), and so are the beans, so that a row that
     * CacheDataReportHelper inserts only after this (on its own thread) is stored as uploaded.
     * Rows that stay pending are sent again at the next start (Track.init).
     *
     * @param callback may be null
     */
    public void reportQuickInfo(List<BaseBean> baseBeans, final int retryTimes, final StringCallback callback) {
        if (baseBeans == null || baseBeans.isEmpty()) {
            return;
        }
        final List<BaseBean> beans = new ArrayList<>(baseBeans);
        ThreadMangaer.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Exception failure;
                try {
                    TrackBaseInfoDelegate delegate = Track.getInstance().getDelegate();
                    if (delegate == null || !delegate.enableReport() || TextUtils.isEmpty(delegate.getReportUrl())) {
                        throw new IllegalStateException("report is off");
                    }
                    String body = buildBody(delegate, beans);
                    failure = null;
                    for (int i = 0; i < Math.max(1, retryTimes); i++) {
                        try {
                            String answer = TrackHttp.postJson(delegate.getReportUrl(), body).toString();
                            DataBaseManager manager = DataBaseManager.getInstance(context);
                            for (BaseBean bean : beans) {
                                bean.setUploaded(true);
                                manager.update(bean);
                            }
                            if (callback != null) {
                                callback.onSuccess(answer);
                            }
                            return;
                        } catch (Exception e) {
                            failure = e;
                            if (i + 1 < retryTimes) {
                                Thread.sleep(1000L * (i + 1));
                            }
                        }
                    }
                } catch (Exception e) {
                    failure = e;
                }
                if (callback != null) {
                    callback.onError(failure);
                }
            }
        });
    }

    private static String buildBody(final TrackBaseInfoDelegate delegate, List<BaseBean> beans) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("product_id", read(delegate::getProductId));
        body.put("log_app_id", read(delegate::getLogAppId));
        body.put("log_topic_id", read(delegate::getLogTopicId));
        body.put("channel_id", read(delegate::getChannelId));
        body.put("merchant_id", read(delegate::getMerchantId));
        body.put("sdk_type", read(delegate::getSdkType));
        body.put("one_sdk_ver", read(delegate::getJalnoVelVersion));
        JSONArray logs = new JSONArray();
        for (BaseBean bean : beans) {
            JSONObject log = new JSONObject();
            log.put("event_id", bean.getEventId());
            log.put("page_name", bean.getPageName());
            log.put("log_type", bean.getLogType());
            log.put("track_detail", new JSONObject(bean.getTrackDetail()));
            log.put("user_id", bean.user_id);
            log.put("device_info", new JSONObject(bean.getDeviceInfo()));
            log.put("log_level", bean.getLogLevel());
            log.put("trace_id", bean.getTrace_id());
            log.put("server_id", bean.getServer_id());
            log.put("game_id", bean.getGame_id());
            log.put("sdk_ver", bean.getSdk_ver());
            log.put("app_id", bean.getApp_id());
            log.put("model_name", bean.getModel_name());
            log.put("is_focus", bean.isIs_focus() ? 1 : 0);
            log.put("log_time", bean.getLogTime());
            log.put("track_sn", bean.getTrackSn());
            logs.put(log);
        }
        body.put("logs", logs);
        return body.toString();
    }
}
