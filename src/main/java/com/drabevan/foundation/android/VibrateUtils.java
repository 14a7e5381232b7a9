/*
 * Drives the device vibrator of UnityPlayer.currentActivity in three ways: a one-shot at default
 * strength, a one-shot whose 0..1 intensity maps to amplitude 1..255, and a JSON curve sampled
 * into fixed 25 ms waveform steps. Every call looks up the Vibrator service afresh through
 * getVibrator and returns quietly when there is none. StopVibrate cancels whatever is playing,
 * including a curve. Curve parsing errors are caught and logged, while the other calls do not
 * catch.
 */
package com.drabevan.foundation.android;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 震动工具类
 * 支持普通震动、强度震动和曲线震动
 */
public class VibrateUtils {
    
    /**
     * Length of each waveform step in ms. It fixes the sampling rate of the curve and also how
     * much of durationMs is kept, since the step count is rounded down.
     */
    private static final long WAVEFORM_SEGMENT_MS = 25;
    
    public static void Vibrate(long durationMs) {
        Vibrator vibrator = getVibrator();
        // A device without a vibrator is a silent no-op rather than an error.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        
        // DEFAULT_AMPLITUDE lets the system pick the strength, so this works without amplitude
        // control.
        VibrationEffect effect = VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE);
        vibrator.vibrate(effect);
    }
    
    public static void VibrateWithIntensity(long durationMs, float intensity) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        
        int amplitude = VibrationEffect.DEFAULT_AMPLITUDE;
        // Without amplitude control the intensity is ignored and the default strength is used.
        if (vibrator.hasAmplitudeControl()) {
            float clampedIntensity = Math.max(0f, Math.min(1f, intensity));
            // For example, intensity 0.5 gives 127, and 1.7 is first clamped to 1 and gives 255.
            // Intensity 0 gives 0 and is raised to 1, because createOneShot accepts only 1..255 or
            // DEFAULT_AMPLITUDE.
            amplitude = (int) (clampedIntensity * 255);
            amplitude = Math.max(1, Math.min(255, amplitude));
        }
        
        VibrationEffect effect = VibrationEffect.createOneShot(durationMs, amplitude);
        vibrator.vibrate(effect);
    }
    
    public static void VibrateCurve(String curveDataJson) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        
        try {
            // Expects {"durationMs": n, "keys": [{"time": t, "intensity": v}, ...]}. A missing or
            // wrongly typed field throws a JSONException that the catch below logs, and nothing
            // vibrates.
            JSONObject rootObj = new JSONObject(curveDataJson);
            long durationMs = rootObj.getLong("durationMs");
            JSONArray keysArray = rootObj.getJSONArray("keys");
            
            // A non-positive duration or an empty key list plays nothing.
            if (durationMs <= 0 || keysArray.length() == 0) {
                return;
            }
            
            // For example, durationMs 1000 gives 40 steps, and 110 gives 4 steps so 10 ms are
            // dropped. Anything under 25 still gives one 25 ms step, because the max keeps the
            // count from being zero.
            int segments = (int) Math.max(1, durationMs / WAVEFORM_SEGMENT_MS);
            long[] timings = new long[segments];
            int[] amplitudes = new int[segments];
            
            float[] keysTime = new float[keysArray.length()];
            float[] keysIntensity = new float[keysArray.length()];
            
            for (int i = 0; i < keysArray.length(); i++) {
                JSONObject key = keysArray.getJSONObject(i);
                keysTime[i] = (float) key.getDouble("time");
                keysIntensity[i] = (float) key.getDouble("intensity");
            }
            
            for (int i = 0; i < segments; i++) {
                timings[i] = WAVEFORM_SEGMENT_MS;
                
                // t is the normalized start of step i in [0, 1), so key times are read on that
                // scale. With 40 steps, step 20 samples t = 0.5 and the last step samples 0.975.
                float t = (float) i / segments;
                float intensity = lerpKeyframes(keysTime, keysIntensity, t);
                
                int amplitude = (int) (intensity * 255);
                // Same clamp as the one-shot, so a zero-intensity key still yields amplitude 1 and
                // no step is silent when amplitude control is available.
                amplitude = Math.max(1, Math.min(255, amplitude));
                amplitudes[i] = amplitude;
            }
            
            if (vibrator.hasAmplitudeControl()) {
                // Repeat index -1 plays the waveform once.
                VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitudes, -1);
                vibrator.vibrate(effect);
            } else {
                // The timings-only waveform reads entries as alternating off and on durations,
                // starting with off. The leading 0 therefore starts vibration at once, the 25 ms
                // steps then alternate on and off, and the amplitudes are dropped.
                long[] fallbackTimings = prependZero(timings);
                VibrationEffect effect = VibrationEffect.createWaveform(fallbackTimings, -1);
                vibrator.vibrate(effect);
            }
        } catch (Exception e) {
            FoundationMethod.FoundationMethodLog("VibrateCurve error: " + e.getMessage());
        }
    }
    
    public static void StopVibrate() {
        // Skips the hasVibrator check; cancel stops any effect started by the calls above.
        Vibrator vibrator = getVibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
    
    private static Vibrator getVibrator() {
        // Requires UnityPlayer.currentActivity to be set. The service lookup runs on every call,
        // and no instance is cached.
        Context context = UnityPlayer.currentActivity;
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    
    /**
     * Piecewise-linear sample of the keys at t, assuming keysTime is ascending. Values before the
     * first key or after the last are held, and between two keys it interpolates. For example,
     * keys (0.2, 0.4) and (0.6, 0.8) at t = 0.4 give localT 0.5 and intensity 0.6.
     */
    private static float lerpKeyframes(float[] keysTime, float[] keysIntensity, float t) {
        if (keysTime.length == 0) {
            return 0f;
        }
        
        if (t <= keysTime[0]) {
            return keysIntensity[0];
        }
        
        if (t >= keysTime[keysTime.length - 1]) {
            return keysIntensity[keysIntensity.length - 1];
        }
        
        for (int i = 0; i < keysTime.length - 1; i++) {
            // The first pair that brackets t wins, so when t equals a shared key time the earlier
            // segment supplies the value.
            if (t >= keysTime[i] && t <= keysTime[i + 1]) {
                float timeRange = keysTime[i + 1] - keysTime[i];
                if (timeRange <= 0) {
                    // Two keys with the same time would divide by zero, so the left key's
                    // intensity is returned.
                    return keysIntensity[i];
                }
                
                float localT = (t - keysTime[i]) / timeRange;
                return keysIntensity[i] + (keysIntensity[i + 1] - keysIntensity[i]) * localT;
            }
        }
        
        // Reached only when no adjacent pair brackets t, which can happen when keys are not in
        // ascending time order.
        return keysIntensity[keysIntensity.length - 1];
    }
    
    /**
     * Returns a new array one element longer, with 0 first and the input copied after it; the
     * input is left unchanged.
     */
    private static long[] prependZero(long[] timings) {
        long[] result = new long[timings.length + 1];
        result[0] = 0L;
        System.arraycopy(timings, 0, result, 1, timings.length);
        return result;
    }
}
