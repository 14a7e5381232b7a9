package com.gs.android.qrcodeimpl.zxing.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Timing marks of one scan screen, sent with its "decode" tracking event: each mark holds the
 * milliseconds since the screen was made, or the value it was given.
 */
public class DotTimeUtils {

    public enum Event {
        view_create, click_back, scaner_start, scaner_end, scaner_result, request_camera_start,
        request_camera_end, request_storage_start, request_storage_end, enable_decode_plus,
        decode_plus_start, decode_plus_end, decode_plus_result, decode_zxing_start, decode_zxing_end,
        decode_zxing_result, on_resume, on_pause, on_destroy, view_destroy, view_consume
    }

    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, String> dots = new HashMap<>();
    private int galleryClicks;

    public synchronized void dot(Event event) {
        dots.put(event.name(), String.valueOf(SystemClock.elapsedRealtime() - start));
    }

    public synchronized void dot(Event event, String value) {
        dots.put(event.name(), value);
    }

    /**
     * The value, and under event_time the milliseconds the screen had taken by then.
     */
    public synchronized void dotConsume(Event event, String value) {
        dots.put(event.name(), value);
        dots.put(event.name() + "_time", String.valueOf(SystemClock.elapsedRealtime() - start));
    }

    public synchronized void dotClickGallery() {
        galleryClicks++;
        dots.put("click_gallery", String.valueOf(galleryClicks));
    }

    public synchronized Map<String, String> getDotMap() {
        return new HashMap<>(dots);
    }
}
