package com.gs.android.base.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonPayDataTest {

    @Test
    public void payDataTextIsItsJsonFormOrABareProductId() {
        CommonPayData data = new CommonPayData("gold_100", "100 Gold", 6.5f, 650, -1, "sig");
        CommonPayData copy = new CommonPayData(data.toString());
        assertEquals("gold_100", copy.getProductId());
        assertEquals("100 Gold", copy.getProductName());
        assertEquals(6.5f, copy.getPayAmount(), 0f);
        assertEquals(650, copy.getMoney());
        assertEquals(-1, copy.getGameMoney());
        assertEquals("sig", copy.getOrderSign());

        CommonPayData bare = new CommonPayData("gold_100");
        assertEquals("gold_100", bare.getProductId());
        assertEquals(-1, bare.getMoney());
    }
}
