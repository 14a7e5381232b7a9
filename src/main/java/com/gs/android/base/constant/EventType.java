/*
 * Enumerates the click, api and view event categories, each tied to a lowercase string code that
 * converts back to its constant.
 */
package com.gs.android.base.constant;

/**
 * 事件类型
 */
public enum EventType {
    CLICK("click"), //点击事件
    API("api"), //API事件
    VIEW("view"), //页面显示、消失事件

    ;

    final String type;
    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Scans values() in declaration order and compares with equals, so matching is case sensitive:
     * "view" gives VIEW, while "View", unknown codes or null give null.
     */
    public static EventType convertFromType(String type) {
        EventType[] types = EventType.values();
        for (EventType eventType : types) {
            if (eventType.type.equals(type)) {
                return eventType;
            }
        }
        return null;
    }
}
