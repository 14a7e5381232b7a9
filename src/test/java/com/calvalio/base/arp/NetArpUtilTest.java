package com.calvalio.base.arp;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Collections;

/**
 * NetArpUtil.arp (started by GSCallbackHelper on login when the flag is on) reads the neighbour
 * table from the system's "ip neigh show", which a test can't provide; this goes through collect,
 * the entry that arp hands that output to.
 */
@RunWith(RobolectricTestRunner.class)
public class NetArpUtilTest {

    @Test
    public void lanScanKeepsTheNeighboursOfTheTableThatAnswered() throws Exception {
        String table = "192.168.1.1 dev wlan0 lladdr aa:bb:cc:dd:ee:ff REACHABLE \n"
                + "fe80::1 dev wlan0 lladdr aa:bb:cc:dd:ee:ff router STALE\n"
                + "192.168.1.7 dev wlan0 lladdr 00:11:22:33:44:55 FAILED\n"
                + "192.168.1.9 dev wlan0 INCOMPLETE\n"
                + "\n";
        NetInterfaceInfo wlan = new NetInterfaceInfo();
        wlan.name = "wlan0";
        wlan.ip = "192.168.1.20";

        JSONObject report = NetArpUtil.collect(new BufferedReader(new StringReader(table)),
                Collections.singletonList(wlan));

        JSONArray neighbours = report.getJSONArray("neighbours");
        assertEquals(2, neighbours.length());
        assertEquals("192.168.1.1", neighbours.getJSONObject(0).getString("ip"));
        assertEquals("aa:bb:cc:dd:ee:ff", neighbours.getJSONObject(0).getString("lladdr"));
        assertEquals("REACHABLE", neighbours.getJSONObject(0).getString("state"));
        assertEquals("STALE", neighbours.getJSONObject(1).getString("state"));
        assertEquals("192.168.1.20", report.getJSONArray("interfaces").getJSONObject(0).getString("ip"));
    }
}
