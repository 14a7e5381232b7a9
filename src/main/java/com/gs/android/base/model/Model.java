package com.gs.android.base.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store: each store name is its own preferences file. Putting null removes the
 * key; get returns null for a missing key.
 */
public class Model {

    private final SharedPreferences preferences;
    private final boolean commitNow;

    /**
     * @param context   any context; the application context is kept
     * @param action    the store name
     * @param commitNow true writes synchronously (commit), false in the background (apply)
     */
    public Model(Context context, String action, boolean commitNow) {
        this.preferences = context.getApplicationContext().getSharedPreferences(action, Context.MODE_PRIVATE);
        this.commitNow = commitNow;
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }
}
