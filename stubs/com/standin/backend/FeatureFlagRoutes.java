/*
 * Part of the stand-in backend (see StandInBackend): the feature flag server, which FeatureFlagsAPI
 * asks once at start (GET <featureFlagsHost>/feature-flag/api/v1/flags).
 */
package com.standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FeatureFlagRoutes {

    /** state key: the flags served, key -> text value; a test puts them with setFlag. */
    static final String FLAGS = "feature_flags";

    private FeatureFlagRoutes() {
    }

    static void install(StandInBackend b) {
        b.route("/feature-flag/api/v1/flags", call -> {
            call.required("gameId");
            call.required("productId");
            return StandInBackend.map("dataMap", new LinkedHashMap<>(flags(b)));
        });
    }

    /** Serves a flag from now on (null removes it). */
    public static void setFlag(StandInBackend b, String key, String value) {
        if (value == null) {
            flags(b).remove(key);
        } else {
            flags(b).put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> flags(StandInBackend b) {
        return (Map<String, String>) b.state.computeIfAbsent(FLAGS, k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }
}
