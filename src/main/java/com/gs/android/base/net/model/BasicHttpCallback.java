package com.gs.android.base.net.model;

import android.app.Activity;

import java.util.Map;

/**
 * A SimpleHttpCallback that hands the answer's data on as a map.
 */
public class BasicHttpCallback extends SimpleHttpCallback<Map<String, Object>> {

    public BasicHttpCallback() {
        this(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BasicHttpCallback(Activity activity) {
        super((Class) Map.class, activity);
    }
}
