package com.base.annotation.enums;

/**
 * Kind of target a route leads to. Root tables use UNKNOWN for their group entries.
 */
public enum RouteType {
    ACTIVITY,
    PROVIDER,
    FRAGMENT,
    UNKNOWN
}
