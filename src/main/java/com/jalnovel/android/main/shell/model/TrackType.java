package com.jalnovel.android.main.shell.model;

/**
 * Where a tracked event goes: Firebase, AppsFlyer or the SDK's own tracking.
 */
public enum TrackType {
    FIREBASE,
    APPSFLYER,
    DEFAULT
}
