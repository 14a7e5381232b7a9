package com.calvalio.base.arp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanNeighInfoTest {
    @Test
    public void parsesANeighbourLineAndSkipsFailedOrShortOnes() {
        LanNeighInfo info = LanNeighInfo.parse("192.168.1.1 dev wlan0 lladdr aa:bb:cc:dd:ee:ff REACHABLE");
        assertEquals("192.168.1.1", info.ip);
        assertEquals("aa:bb:cc:dd:ee:ff", info.lladdr);
        assertEquals("REACHABLE", info.state);
        assertNull(LanNeighInfo.parse("192.168.1.7 dev wlan0 lladdr 00:11:22:33:44:55 FAILED"));
        assertNull(LanNeighInfo.parse("192.168.1.9 dev wlan0 INCOMPLETE"));
        assertNull(LanNeighInfo.parse(""));
    }
}
