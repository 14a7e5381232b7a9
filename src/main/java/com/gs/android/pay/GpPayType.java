package com.gs.android.pay;

/**
 * Kind of Google Play product a payment buys: a one-time product or a subscription.
 */
public enum GpPayType {
    INAPP,
    SUBS
}
