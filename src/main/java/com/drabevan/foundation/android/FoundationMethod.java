/*
 * Exposes one flat set of static calls that forward unchanged to VibrateUtils, NetworkUtils,
 * StorageUtils and DebugUtils, so a caller needs only this class. It also provides the shared
 * logger. The helpers report through FoundationMethodLog, so every message is written at debug
 * level under the "FoundationMethod" tag with a "Log: " prefix.
 */
package com.drabevan.foundation.android;

import android.util.Log;

public class FoundationMethod {
    private static final String TAG = "FoundationMethod";
    
    public static void FoundationMethodLog(String message) {
        Log.d(TAG, "Log: " + message);
    }
    
    public static void Vibrate(long durationMs) {
        VibrateUtils.Vibrate(durationMs);
    }
    
    public static void VibrateWithIntensity(long durationMs, float intensity) {
        VibrateUtils.VibrateWithIntensity(durationMs, intensity);
    }
    
    public static void VibrateCurve(String curveDataJson) {
        VibrateUtils.VibrateCurve(curveDataJson);
    }
    
    public static void StopVibrate() {
        VibrateUtils.StopVibrate();
    }
    
    public static String GetNetworkInfo() {
        return NetworkUtils.GetNetworkInfo();
    }
    
    public static long GetPersistentDataPathAvailableSpace() {
        return StorageUtils.GetPersistentDataPathAvailableSpace();
    }
    
    public static void SimulateCrash() {
        DebugUtils.SimulateCrash();
    }
}
