package com.base.router.facade;

import android.os.Bundle;
import android.os.Parcelable;

import com.base.router.launcher.Router;

import java.util.ArrayList;

/**
 * A route about to be followed: its path and the extras handed to the target (intent extras for an
 * activity, arguments for a fragment).
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withBundle(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Starts the activity and returns null, or returns the provider or a new fragment; null when
     * the path has no route or its class is not in the build.
     */
    public Object navigation() {
        return Router.getInstance().navigation(this);
    }
}
