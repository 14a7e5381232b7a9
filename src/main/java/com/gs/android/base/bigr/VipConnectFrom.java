/*
 * Two string constants that record whether a VIP connection was opened by a whale user or by an
 * alliance manager.
 */
package com.gs.android.base.bigr;

public interface VipConnectFrom {
    /**从大户用户打开*/
    String WHALE_USER = "WHALE_USER";
    /**从经理打开*/
    String ALLIANCE_MANAGER = "ALLIANCE_MANAGER";
}
