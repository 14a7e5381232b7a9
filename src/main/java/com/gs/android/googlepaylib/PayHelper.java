package com.gs.android.googlepaylib;

/**
 * Google Play product rules of the pay module.
 */
public class PayHelper {

    /**
     * Part of the product id that marks a product hidden from the game's shop: Play pre-registration
     * rewards, which the SDK consumes itself.
     */
    private static final String HIDE_PREFIX = "hide_";

    public static String getHidePrefix() {
        return HIDE_PREFIX;
    }

}
