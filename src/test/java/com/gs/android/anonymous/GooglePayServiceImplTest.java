package com.gs.android.anonymous;

import android.content.Intent;

import com.gs.android.base.service.GameReservationService;
import com.gs.android.googlepaylib.PayTestSupport;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;
import com.standin.play.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GooglePayServiceImplTest {

    private PayTestSupport pay;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        pay = PayTestSupport.start();
        PlayStore.addProduct("gem_60", "inapp", "60 gems", 4_990_000L, "USD");
        PlayStore.addProduct("vip_month", "subs", "VIP", 9_990_000L, "USD");
    }

    @Test
    public void skuDetailsOfListedProductsReachTheGame() {
        google().queryProductSkuDetails(pay.h.activity, new ArrayList<>(Arrays.asList("vip_month", "gem_60")), PayType.SUBS,
                new IProductSkuDetailsListener() {
                    @Override
                    public void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> list) {
                        for (ShellSkuDetailsEntity e : list) {
                            results.add(e.productId + " " + e.productType + " " + e.title + " " + e.priceAmountMicros + " "
                                    + e.priceCurrencyCode + " " + e.formattedPrice);
                        }
                    }

                    @Override
                    public void queryProductSkuDetailsFail(int code, String message) {
                        results.add("failed " + code);
                    }
                });
        pay.h.await("the details", () -> !results.isEmpty());
        assertEquals(Arrays.asList("vip_month subs VIP 9990000 USD USD 9.99"), results);
    }

    @Test
    public void manageSubscriptionOpensPlaysPageOfTheProduct() {
        pay.h.shell.manageSub(pay.h.activity, "vip_month");
        Intent intent = pay.h.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip_month&package=" + pay.h.app.getPackageName(),
                intent.getDataString());
    }

    @Test
    public void redeemedCodeIsAnExchangeProductReceivedToTheRoleWhilePreRegistrationRewardsAreConsumed() {
        String pkg = pay.h.app.getPackageName();
        PlayStore.addProduct("gem_gift", "inapp", "Gift gems", 0L, "USD");
        PlayStore.addProduct("hide_prereg_sword", "inapp", "Sword", 0L, "USD");
        PlayStore.redeemCode("gem_gift", pkg);
        PlayStore.redeemCode("hide_prereg_sword", pkg);

        GameReservationService.INSTANCE.reportGameReservationEvent();
        pay.h.await("the reward consumed", () -> PlayStore.owned("inapp").size() == 1);

        google().queryExchangeProducts(pay.h.activity, new IExchangeProductQueryListener() {
            @Override
            public void onQueryExchangeProductsSuccess(List<String> productList) {
                results.add("list " + productList);
            }

            @Override
            public void onQueryExchangeProductsFail(int code, String message) {
                results.add("list failed " + code);
            }
        });
        pay.h.await("the exchange list", () -> !results.isEmpty());
        assertEquals("list [gem_gift]", results.get(0));

        // The shell hands its six values on by position: server id, server name, out trade no,
        // product id, notify url, extension info.
        IExchangeProductReceiveListener receive = new IExchangeProductReceiveListener() {
            @Override
            public void onReceiveExchangeProductSuccess(String productId, String transactionId, String message) {
                results.add("received " + productId + " " + transactionId);
            }

            @Override
            public void onReceiveExchangeProductFail(int code, String message) {
                results.add("receive failed " + code);
            }
        };
        google().receiveExchangeProduct(pay.h.activity, "s1", "Server One", "cp-x1", "gem_gift", "https://game.example/notify", "ext", receive);
        pay.h.await("the exchange", () -> results.size() == 2);
        assertTrue(results.get(1), results.get(1).matches("received gem_gift GS\\d{10}"));
        assertTrue("consumed", PlayStore.owned("inapp").isEmpty());

        google().receiveExchangeProduct(pay.h.activity, "s1", "Server One", "cp-x2", "gem_gift", "https://game.example/notify", "ext", receive);
        pay.h.await("the refusal", () -> results.size() == 3);
        assertEquals("receive failed 8", results.get(2));
    }

    /** The shell's Google extension, as the game reaches it. */
    private IJalnoVelGoogleExt google() {
        return (IJalnoVelGoogleExt) pay.h.shell;
    }
}
