/*
 * Builds an entry from one neighbour-table text line split on single spaces: field 0 is the IP,
 * field 4 the link-layer address and the last field the state. Returns null for empty lines, lines
 * with fewer than six fields, or lines ending in FAILED.
 */
package com.calvalio.base.arp;

import android.text.TextUtils;

public class LanNeighInfo {
    public String ip;
    public String lladdr;
    public String state;

    public static LanNeighInfo parse(String neighLine) {
        if (TextUtils.isEmpty(neighLine)) {
            return null;
        }
        // Repeated spaces produce empty fields and shift these indices.
        String[] neighStr = neighLine.split(" ");
        if (neighStr.length < 6 || neighStr[neighStr.length - 1].equalsIgnoreCase("FAILED")) {
            return null;
        }

        LanNeighInfo item = new LanNeighInfo();
        item.ip = neighStr[0];
        item.lladdr = neighStr[4];
        item.state = neighStr[neighStr.length - 1];
        return item;
    }
}
