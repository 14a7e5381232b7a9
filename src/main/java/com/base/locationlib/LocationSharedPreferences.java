package com.base.locationlib;

/**
 * The location library's local store, made by GSLocationManager.init; nothing is kept in it yet.
 */
public class LocationSharedPreferences {
}
