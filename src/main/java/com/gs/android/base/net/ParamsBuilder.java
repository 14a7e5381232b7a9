package com.gs.android.base.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a request: ParamsBuilder.builder().newParam(k, v).build(). The map
 * built stays open to more entries.
 */
public class ParamsBuilder {

    private final Map<String, String> params = new HashMap<>();

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder newParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return params;
    }
}
