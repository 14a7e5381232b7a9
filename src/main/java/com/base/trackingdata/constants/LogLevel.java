package com.base.trackingdata.constants;

/**
 * Level written into an event's logLevel column; ordinary events are sent as "2".
 */
public enum LogLevel {
    normal("2");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
