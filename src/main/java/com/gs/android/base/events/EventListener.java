package com.gs.android.base.events;

/**
 * Hears an event posted through GsLogicEventHelper, with the arguments it was posted with.
 */
public interface EventListener {
    void onEvent(Object... objects);
}
