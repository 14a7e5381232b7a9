package com.base.trackingdata.dispather;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.storage.database.BaseBean;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns reported events into stored beans: adds the ids and device facts of the delegate, the
 * stage's trace id and the sequence number.
 */
public class TrackActions {

    private static final String PREFS = "track_data";
    private static final TrackActions INSTANCE = new TrackActions();

    /**
     * Sequence numbers of forced and other events, counted apart and kept across launches, so the
     * server can see gaps.
     */
    private static int forceSn = -1;
    private static int normalSn = -1;

    private volatile Set<String> stageStartEvents = new HashSet<>();
    /** Stage (first part of an event id) to the trace id opened by its start event. */
    private final Map<String, String> stageTraces = new ConcurrentHashMap<>();

    private boolean deviceIds = true;
    private boolean deviceHardware = true;
    private boolean deviceNetwork = true;
    private String deviceInfo;

    public static TrackActions getInstance() {
        return INSTANCE;
    }

    /**
     * Events that open a stage: "login.start.api" gives a new trace id that every later
     * "login.*" event carries, until the next start of that stage.
     */
    public void setStageStartEvents(Collection<String> events) {
        stageStartEvents = events == null ? new HashSet<String>() : new HashSet<>(events);
    }

    /**
     * Chooses the device facts written into events: ids (udid, buvid, bdid, adid, game open id),
     * hardware (model, brand, OS version) and network (network type, operator). The facts are read
     * again for the next event.
     */
    public synchronized void setDeviceState(boolean ids, boolean hardware, boolean network) {
        deviceIds = ids;
        deviceHardware = hardware;
        deviceNetwork = network;
        deviceInfo = null;
    }

    /**
     * Every text field is non-null. The sequence number is the current one of the model's kind;
     * updateSN advances it.
     */
    public BaseBean formatBaseBean(TrackModel model) {
        final TrackBaseInfoDelegate delegate = Track.getInstance().getDelegate();
        BaseBean bean = new BaseBean();
        bean.setEventId(text(model.getEventId()));
        bean.setTrackDetail(detail(model.getParams()));
        bean.setPageName(text(model.getPageName()));
        bean.setLogType(text(model.getLogType()));
        bean.setLogLevel(text(model.getLogLevel()));
        bean.setModel_name(text(model.getModuleName()));
        bean.setTrace_id(traceOf(bean.getEventId()));
        bean.setIs_focus(model.isForce());
        bean.setUploaded(false);
        bean.setLogTime(model.getLogTime());
        synchronized (TrackActions.class) {
            bean.setTrackSn(currentSn(model.isForce()));
        }
        bean.setDeviceInfo(deviceInfo(delegate));
        if (delegate != null) {
            bean.user_id = read(delegate::getUid);
            bean.setServer_id(read(delegate::getServerId));
            bean.setGame_id(read(delegate::getGameId));
            bean.setSdk_ver(read(delegate::getSdkVer));
            bean.setApp_id(read(delegate::getLogAppId));
        } else {
            bean.user_id = "";
            bean.setServer_id("");
            bean.setGame_id("");
            bean.setSdk_ver("");
            bean.setApp_id("");
        }
        return bean;
    }

    /**
     * Advances the sequence number of forced (true) or other events and saves it.
     */
    public static synchronized void updateSN(boolean isForce) {
        int next = currentSn(isForce) + 1;
        if (isForce) {
            forceSn = next;
        } else {
            normalSn = next;
        }
        Context context = GlobeContext.getGlobeContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putInt(isForce ? "force_sn" : "normal_sn", next).apply();
        }
    }

    private static int currentSn(boolean isForce) {
        if (forceSn < 0 || normalSn < 0) {
            Context context = GlobeContext.getGlobeContext();
            SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            forceSn = prefs == null ? 0 : prefs.getInt("force_sn", 0);
            normalSn = prefs == null ? 0 : prefs.getInt("normal_sn", 0);
        }
        return isForce ? forceSn : normalSn;
    }

    /**
     * The params as a JSON object; an entry with a null key or value is left out.
     */
    private static String detail(Map<String, String> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                if (entry.getKey() != null) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }

    private String traceOf(String eventId) {
        int dot = eventId.indexOf('.');
        if (dot <= 0) {
            return "";
        }
        String stage = eventId.substring(0, dot);
        if (stageStartEvents.contains(eventId)) {
            stageTraces.put(stage, UUID.randomUUID().toString());
        }
        String trace = stageTraces.get(stage);
        return trace == null ? "" : trace;
    }

    private synchronized String deviceInfo(final TrackBaseInfoDelegate delegate) {
        if (deviceInfo != null || delegate == null) {
            return deviceInfo == null ? "{}" : deviceInfo;
        }
        JSONObject info = new JSONObject();
        try {
            if (deviceIds) {
                info.put("udid", read(delegate::getUdid));
                info.put("buvid", read(delegate::getBuvid));
                info.put("bdid", read(delegate::getBdid));
                info.put("adid", read(delegate::getAdid));
                info.put("game_open_id", read(delegate::getGameOpenId));
            }
            if (deviceHardware) {
                info.put("model", read(delegate::getModel));
                info.put("brand", read(delegate::getBrand));
                info.put("os_version", read(delegate::getOSVersion));
            }
            if (deviceNetwork) {
                info.put("network_type", read(delegate::getNetworkType));
                info.put("operator", read(delegate::getOperator));
            }
        } catch (Exception ignored) {
        }
        // Ids read empty before the app has them (udid, adid), so the facts are read again until
        // the udid is known.
        String text = info.toString();
        if (!deviceIds || info.optString("udid").length() > 0) {
            deviceInfo = text;
        }
        return text;
    }

    /**
     * A delegate getter that throws or gives null reads as "".
     */
    public static String read(Callable<String> getter) {
        try {
            String value = getter.call();
            return value == null ? "" : value;
        } catch (Throwable t) {
            return "";
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
