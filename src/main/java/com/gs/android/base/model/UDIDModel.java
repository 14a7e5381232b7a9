package com.gs.android.base.model;

import android.content.Context;

/**
 * The device's UDID, kept in the store "udid".
 */
public class UDIDModel extends Model {

    public static final String ACTION = "udid";
    public static final String KEY = "udid";

    public UDIDModel(Context context) {
        super(context, ACTION, false);
    }

    /**
     * The saved UDID, or null before one is saved.
     */
    public String getCachedUDID() {
        return get(KEY);
    }

    public void saveUdid(String udid) {
        put(KEY, udid);
    }
}
