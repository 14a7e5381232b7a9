/*
 * Stand-in for the Play licensing library (LVL, com.google.android.vending.licensing), which is not
 * served, in the version the SDK calls (allow with the signed data, LvlLogUtils). The licence server
 * it would ask can't be reached from here, so it stands for a server that always refuses.
 */
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
}
