/*
 * Part of the stand-in backend (see StandInBackend): the APM collector of the tracking library
 * com.base.trackingdata, which fetches its report settings once at start
 * (GET <Host.trackApmConfigHost> = /log/collector/admin/config) and posts batches of events
 * (POST <Host.trackApmReportHost> = /log/collector/api/report, a JSON body with "logs").
 * Received events are kept in order, each with the batch's product_id, for tests to read.
 * It also takes the SDK's action logs (CollectionApi through NetworkUtil.executeForLog: a form post
 * to Host.collectionHost, which on 0421 is the api host with "/infoc"), kept in order likewise.
 */
package com.standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackRoutes {

    /** state key: report settings served, name -> text value; a test changes them with setConfig. */
    static final String CONFIG = "track_config";
    /** state key: every received event, oldest first. */
    static final String EVENTS = "track_events";
    /** state key: every received action log (its form parameters), oldest first. */
    static final String LOGS = "collection_logs";

    private TrackRoutes() {
    }

    static void install(StandInBackend b) {
        b.route("/log/collector/admin/config", call -> {
            call.required("product_id");
            call.required("app_id");
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("batch_count", "40");
            settings.put("report_interval", "30");
            settings.put("sample_rate", "100");
            settings.putAll(config(b));
            return settings;
        });
        b.route("/log/collector/api/report", call -> {
            JsonObject body;
            try {
                body = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new StandInBackend.Fail(-400, "body is not a JSON object");
            }
            String productId = body.has("product_id") ? body.get("product_id").getAsString() : "";
            if (productId.isEmpty()) {
                throw new StandInBackend.Fail(-400, "missing product_id");
            }
            JsonArray logs = body.has("logs") && body.get("logs").isJsonArray() ? body.getAsJsonArray("logs") : new JsonArray();
            if (logs.size() == 0) {
                throw new StandInBackend.Fail(-400, "missing logs");
            }
            List<Map<String, Object>> received = new ArrayList<>();
            for (JsonElement element : logs) {
                JsonObject log = element.getAsJsonObject();
                if (!log.has("event_id") || log.get("event_id").getAsString().isEmpty()) {
                    throw new StandInBackend.Fail(-400, "log without event_id");
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> event = StandInBackend.GSON.fromJson(log, Map.class);
                event.put("product_id", productId);
                received.add(event);
            }
            events(b).addAll(received);
            return StandInBackend.map("received", received.size());
        });
        b.route("/infoc", call -> {
            call.required("actionname");
            logs(b).add(new LinkedHashMap<>(call.params));
            return null;
        });
    }

    /** Serves a report setting from now on (batch_count, report_interval, sample_rate). */
    public static void setConfig(StandInBackend b, String name, String value) {
        config(b).put(name, value);
    }

    /** The received events whose event_id is the given one, oldest first. */
    public static List<Map<String, Object>> eventsNamed(StandInBackend b, String eventId) {
        return named(events(b), "event_id", eventId);
    }

    /** The received action logs whose actionname is the given one, oldest first. */
    public static List<Map<String, String>> logsNamed(StandInBackend b, String actionName) {
        return named(logs(b), "actionname", actionName);
    }

    private static <M extends Map<String, ?>> List<M> named(List<M> all, String key, String name) {
        List<M> found = new ArrayList<>();
        synchronized (all) {
            for (M item : all) {
                if (name.equals(item.get(key))) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> config(StandInBackend b) {
        return (Map<String, String>) b.state.computeIfAbsent(CONFIG, k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> events(StandInBackend b) {
        return (List<Map<String, Object>>) b.state.computeIfAbsent(EVENTS, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> logs(StandInBackend b) {
        return (List<Map<String, String>>) b.state.computeIfAbsent(LOGS, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
    }
}
