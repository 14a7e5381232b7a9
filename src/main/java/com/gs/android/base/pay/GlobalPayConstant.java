package com.gs.android.base.pay;

/**
 * Pay state shared across screens.
 */
public class GlobalPayConstant {

    /**
     * The game's order number of the running payment, "" when none runs.
     */
    public static String globalOutTradeNo = "";

    private GlobalPayConstant() {
    }
}
