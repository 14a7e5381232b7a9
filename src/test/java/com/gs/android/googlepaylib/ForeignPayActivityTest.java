package com.gs.android.googlepaylib;

import com.jalnovel.android.baselib.model.PayType;
import com.standin.backend.StandInBackend;
import com.standin.play.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForeignPayActivityTest {

    private PayTestSupport pay;

    @Before
    public void setUp() throws Exception {
        pay = PayTestSupport.start();
        PlayStore.addProduct("gem_60", "inapp", "60 gems", 4_990_000L, "USD");
    }

    @Test
    public void paidPurchaseIsCheckedByTheServerConsumedAndReportedWithTheOrderNumber() {
        assertEquals("role-7", last("/gapi/client/notify.zone").param("role_id"));
        PlayStore.setNextOutcome(PlayStore.Outcome.PAY);
        pay.pay("gem_60", 499, PayType.INAPP);
        pay.h.open(ForeignPayActivity.class, pay.h.nextStartedActivity());
        pay.awaitResult();

        StandInBackend.Call order = last("/gapi/client/add.order");
        assertEquals("499", order.param("pay_money"));
        assertEquals("USD", order.param("pay_currency"));
        assertEquals("paid:" + pay.outTradeNo + " " + last("/gapi/client/verify.order").param("order_no"), pay.result);
        assertTrue(pay.result.matches("paid:cp-\\d+ GS\\d{10}"));
        assertTrue("consumed", PlayStore.owned("inapp").isEmpty());
    }

    @Test
    public void unpaidCancelledAndUnlistedPurchasesFail() {
        int checks = pay.h.backend.callsTo("/gapi/client/verify.order").size();
        pay.pay("gem_60", 499, PayType.INAPP);
        pay.h.open(ForeignPayActivity.class, pay.h.nextStartedActivity());
        pay.awaitResult();
        assertEquals("failed:2", pay.result);
        assertEquals(checks, pay.h.backend.callsTo("/gapi/client/verify.order").size());

        PlayStore.setNextOutcome(PlayStore.Outcome.CANCEL);
        pay.pay("gem_60", 499, PayType.INAPP);
        pay.h.open(ForeignPayActivity.class, pay.h.nextStartedActivity());
        pay.awaitResult();
        assertEquals("failed:1", pay.result);

        // A product Play does not list fails at the price lookup, before any order.
        int orders = pay.h.backend.callsTo("/gapi/client/add.order").size();
        PlayStore.setNextOutcome(PlayStore.Outcome.PAY);
        pay.pay("gem_999", 499, PayType.INAPP);
        pay.h.open(ForeignPayActivity.class, pay.h.nextStartedActivity());
        pay.awaitResult();
        assertEquals("failed:2", pay.result);
        assertEquals(orders, pay.h.backend.callsTo("/gapi/client/add.order").size());

        // Without Google Play services the code is theirs (service missing), before any order.
        shadowOf(pay.h.app.getPackageManager()).removePackage("com.google.android.gms");
        pay.pay("gem_60", 499, PayType.INAPP);
        pay.h.open(ForeignPayActivity.class, pay.h.nextStartedActivity());
        pay.awaitResult();
        assertEquals("failed:1", pay.result);
        assertEquals(orders, pay.h.backend.callsTo("/gapi/client/add.order").size());
    }

    private StandInBackend.Call last(String path) {
        List<StandInBackend.Call> calls = pay.h.backend.callsTo(path);
        return calls.get(calls.size() - 1);
    }
}
