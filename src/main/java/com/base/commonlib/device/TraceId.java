package com.base.commonlib.device;

import java.util.UUID;

/**
 * One trace id per process run, to match logs and crash reports of the same session.
 */
public class TraceId {

    private static final TraceId INSTANCE = new TraceId();

    private final String traceId = UUID.randomUUID().toString();

    private TraceId() {
    }

    public static TraceId getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return traceId;
    }
}
