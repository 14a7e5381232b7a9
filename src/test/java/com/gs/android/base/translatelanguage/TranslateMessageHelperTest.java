package com.gs.android.base.translatelanguage;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.common.GSResult;
import com.standin.backend.ServiceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TranslateMessageHelperTest {

    @Test
    public void theSwitchFollowsTheServerAndAMessageComesBackTranslated() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, false, "chat@example.com");
        ServiceRoutes.state(h.backend).untranslatedServers.add("s2");
        ServiceRoutes.translates(h.backend, "ja", "hello", "konnichiwa");

        Map<String, String> s1 = new HashMap<>();
        s1.put("cp_server_id", "s1");
        s1.put("role_id", "r1");
        GSResult on = new GSResult();
        GameSDK.getInstance().queryTranslationSwitch(s1, on);
        assertEquals("success", on.await(h));
        assertEquals("1", on.bundle.getString("translation_enabled"));
        Map<String, String> s2 = new HashMap<>(s1);
        s2.put("cp_server_id", "s2");
        GSResult off = new GSResult();
        GameSDK.getInstance().queryTranslationSwitch(s2, off);
        assertEquals("success", off.await(h));
        assertEquals("0", off.bundle.getString("translation_enabled"));

        Map<String, String> message = new HashMap<>();
        message.put("message_id", "m7");
        message.put("role_id", "r1");
        message.put("target_language", "ja");
        message.put("content", "Hello team");
        Map<String, String>[] translated = new Map[1];
        String translationId = GameSDK.getInstance().translateMessage(message, new TranslateResultListener() {
            @Override
            public void onSuccess(Map<String, String> data) {
                translated[0] = data;
            }

            @Override
            public void onFailed(Map<String, String> data, int code, String msg) {
                translated[0] = data;
            }
        });
        h.await("the translation", () -> translated[0] != null);
        assertEquals("konnichiwa team", translated[0].get("content"));
        assertEquals(translationId, translated[0].get("translation_id"));
        assertEquals("m7", translated[0].get("message_id"));
    }
}
