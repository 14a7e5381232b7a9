package com.gs.android.weblib.recaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.global.sdk.AppHarness;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.utils.ResourceUtil;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaActivityTest {

    private static RecaptchaJSBridge bridge(RecaptchaActivity page) {
        String name = page.getString(ResourceUtil.getStringId(page, "gs_string_js_bridge_name"));
        return (RecaptchaJSBridge) shadowOf(webView(page)).getJavascriptInterface(name);
    }

    private static WebView webView(RecaptchaActivity page) {
        return page.findViewById(ResourceUtil.getId(page, "gs_id_web_page_web_view"));
    }

    @Test
    public void passedCheckHandsItsTicketToTheGame() throws Exception {
        AppHarness h = AppHarness.start();
        final List<String> results = new ArrayList<>();
        String url = h.backend.url() + "/h5/recaptcha?scene=gift";
        h.shell.showRecaptcha(url, GameRecaptchaWindType.MIDDLE, new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add("ticket:" + bundle.getString("ticket"));
            }

            @Override
            public void onFailed(JalnoVelError error) {
                results.add("failed:" + error.getCode());
            }

            @Override
            public void onError(JalnoVelError error) {
                results.add("error:" + error.getCode());
            }
        });

        Intent intent = h.nextStartedActivity();
        assertEquals(RecaptchaActivityMiddle.class.getName(), intent.getComponent().getClassName());
        RecaptchaActivityMiddle page = h.open(RecaptchaActivityMiddle.class, intent);
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());

        bridge(page).recaptchaSuccess("T-200007");
        assertTrue(page.isFinishing());
        assertEquals("[ticket:T-200007]", results.toString());
    }

    @Test
    public void serverAskedCheckFailsWhenClosed() throws Exception {
        AppHarness h = AppHarness.start();
        final List<String> results = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put(RecaptchaManager.KEY_URL, h.backend.url() + "/h5/recaptcha?scene=login");
        data.put(RecaptchaManager.KEY_TYPE, "max");
        RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
            @Override
            public void onSuccess(String ticket) {
                results.add("ticket:" + ticket);
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        });

        Intent intent = h.nextStartedActivity();
        assertEquals(RecaptchaActivityMax.class.getName(), intent.getComponent().getClassName());
        ActivityController<RecaptchaActivityMax> page = Robolectric.buildActivity(RecaptchaActivityMax.class, intent).setup();
        page.get().onBackPressed();
        page.destroy();
        assertEquals("[fail]", results.toString());
    }
}
