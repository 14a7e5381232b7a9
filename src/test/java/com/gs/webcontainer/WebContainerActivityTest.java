package com.gs.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.global.sdk.AppHarness;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.webcontainer.jsbridge.JSBridge;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebContainerActivityTest {

    @Test
    public void pageAndGameExchangeMessagesThroughTheBridge() throws Exception {
        AppHarness h = AppHarness.start();
        final List<String> game = new ArrayList<>();
        h.shell.listenMessageFromWebContainer(json -> game.add("message:" + json));
        h.shell.openWebContainer(h.activity, h.backend.url() + "/h5/event", false,
                Collections.singletonMap("zone", "7"), true, new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        game.add("closed:" + bundle.getString("action") + ":" + bundle.getString("data"));
                    }

                    @Override
                    public void onFailed(JalnoVelError error) {
                    }

                    @Override
                    public void onError(JalnoVelError error) {
                    }
                });

        Intent intent = h.nextStartedActivity();
        ActivityController<WebContainerActivity> screen = Robolectric.buildActivity(WebContainerActivity.class, intent).setup();
        WebView webView = screen.get().findViewById(ResourceUtil.getId(screen.get(), "gs_id_web_container_web_view"));
        ShadowWebView page = shadowOf(webView);
        assertEquals(h.backend.url() + "/h5/event?zone=7", page.getLastLoadedUrl());
        JSBridge.Port bridge = (JSBridge.Port) page.getJavascriptInterface(JSBridge.JS_OBJECT_NAME);

        bridge.callHandler(WebContainerActivity.MESSAGE_HANDLER, "{\"hp\":3}", "onSent");
        h.idle();
        assertEquals("[message:{\"hp\":3}]", game.toString());
        assertEquals("onSent(\"{\\\"code\\\":0,\\\"message\\\":\\\"\\\"}\")", page.getLastEvaluatedJavascript());

        h.shell.sendMessageToWebContainer("{\"gold\":5}");
        h.idle();
        assertEquals("functionInJs(\"{\\\"gold\\\":5}\")", page.getLastEvaluatedJavascript());

        bridge.callHandler(BridgeHandlerController.GAME_INFO_HANDLER, "", "onInfo");
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("app_id"));

        bridge.callHandler("confirm", "{\"choice\":1}", null);
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertEquals("closed:confirm:{\"choice\":1}", game.get(1));
    }
}
