package com.gs.android.commonweb;

import android.net.Uri;
import android.webkit.WebView;

import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.service.CommonWService;
import com.gs.android.googlepaylib.PayTestSupport;
import com.jalnovel.android.baselib.model.PayType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebCommonActivityTest {

    private PayTestSupport pay;
    private Map<String, Object> config;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        pay = PayTestSupport.start();
        // The server offers the split for this game: the player chooses Google Play or the web cashier.
        config = (Map<String, Object>) pay.h.backend.state.get("pay.config");
        config.put("can_split", true);
        CommonWService.INSTANCE.initConfig();
        pay.h.await("the pay config", CommonPHelper::isEnabled);
    }

    @After
    public void tearDown() {
        config.put("can_split", false);
        CommonPHelper.canSplit = false;
    }

    @Test
    public void webCashierGetsItsParamsAndReportsThePageResult() {
        pay.pay("gem_60", 499, PayType.INAPP);
        CommonConfirmActivity choice = pay.h.open(CommonConfirmActivity.class, pay.h.nextStartedActivity());
        choice.findViewById(choice.getResources().getIdentifier("gs_id_common_confirm_right", "id", choice.getPackageName())).performClick();
        WebCommonActivity cashier = pay.h.open(WebCommonActivity.class, pay.h.nextStartedActivity());

        WebView web = cashier.findViewById(cashier.getResources().getIdentifier("gs_layout_id_web_view", "id", cashier.getPackageName()));
        ShadowWebView shadow = shadowOf(web);
        assertEquals(pay.h.backend.url() + "/h5/sdk/user/common", shadow.getLastLoadedUrl());
        CustomerServiceJSBridge bridge = (CustomerServiceJSBridge) shadow.getJavascriptInterface("GsJsBridge");
        bridge.onGetParams();
        pay.h.idle();
        String params = Uri.decode(shadow.getLastLoadedUrl());
        assertTrue(params, params.startsWith("javascript:onGetParams('{"));
        assertTrue(params, params.contains("\"pay_currency\":\"KRW\"") && params.contains("\"pay_amount\":4.99"));

        bridge.onPayResponse(0, "WEB-ORDER-1");
        pay.h.idle();
        assertEquals("paid:" + pay.outTradeNo + " WEB-ORDER-1", pay.result);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void leavingTheCashierIsACancelAndTheNativeChoiceOpensGooglePlay() {
        pay.pay("gem_60", 499, PayType.INAPP);
        CommonConfirmActivity choice = pay.h.open(CommonConfirmActivity.class, pay.h.nextStartedActivity());
        choice.findViewById(choice.getResources().getIdentifier("gs_id_common_confirm_left", "id", choice.getPackageName())).performClick();
        assertEquals("com.gs.android.googlepaylib.ForeignPayActivity", pay.h.nextStartedActivity().getComponent().getClassName());

        pay.pay("gem_60", 499, PayType.INAPP);
        choice = pay.h.open(CommonConfirmActivity.class, pay.h.nextStartedActivity());
        choice.findViewById(choice.getResources().getIdentifier("gs_id_common_confirm_right", "id", choice.getPackageName())).performClick();
        WebCommonActivity cashier = pay.h.open(WebCommonActivity.class, pay.h.nextStartedActivity());
        cashier.onBackPressed();
        pay.h.idle();
        CommonConfirmCancelDialog dialog = (CommonConfirmCancelDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(cashier.getResources().getIdentifier("gs_id_common_abort", "id", cashier.getPackageName())).performClick();
        pay.h.idle();
        assertEquals("failed:1", pay.result);
    }
}
