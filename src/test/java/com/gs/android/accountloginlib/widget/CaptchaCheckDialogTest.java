package com.gs.android.accountloginlib.widget;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.global.sdk.AppHarness;
import com.gs.android.accountloginlib.activity.EmailLoginActivity;
import com.gs.android.base.login.SmsData;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.weblib.recaptcha.RecaptchaActivitySmall;
import com.standin.backend.AccountRoutes;
import com.standin.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.openFromMenu;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptchaCheckDialogTest {

    @Test
    public void aFourthCodeToOneNumberAsksForTheHumanCheckAndIsSentWithItsTicket() throws Exception {
        AppHarness h = AppHarness.start();
        EmailLoginActivity screen = openFromMenu(h);
        String tel = "913" + System.nanoTime() % 1000000;
        List<SmsData> sent = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LoginService.INSTANCE.showTelCaptchaCodeDialog(0, screen, null, tel, "1", sent::add);
            sendCode(h);
        }

        LoginService.INSTANCE.showTelCaptchaCodeDialog(0, screen, null, tel, "1", sent::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtil.getId(screen, "gs_id_captcha_check_send")).performClick();
        Intent check = h.nextStartedActivity();
        assertEquals(RecaptchaActivitySmall.class.getName(), check.getComponent().getClassName());
        assertTrue(dialog.isShowing());
        String challenge = Uri.parse(check.getStringExtra("url")).getQueryParameter("challenge");

        passCheck(h.open(RecaptchaActivitySmall.class, check), challenge);
        h.await("the code to be sent", () -> !dialog.isShowing());
        assertEquals(4, sent.size());
        List<StandInBackend.Call> sends = h.backend.callsTo("/gapi/client/passport/sms.send");
        assertEquals(challenge, sends.get(sends.size() - 1).param("captcha_token"));
        assertTrue(AccountRoutes.outbox(h.backend).last(tel).matches("[0-9]{6}"));
    }

    /** The check page passes, handing the server's challenge back as its ticket. */
    private static void passCheck(RecaptchaActivitySmall page, String ticket) throws Exception {
        WebView webView = page.findViewById(ResourceUtil.getId(page, "gs_id_web_page_web_view"));
        Object bridge = shadowOf(webView).getJavascriptInterface(page.getString(ResourceUtil.getStringId(page, "gs_string_js_bridge_name")));
        Method success = bridge.getClass().getMethod("recaptchaSuccess", String.class);
        success.setAccessible(true);
        success.invoke(bridge, ticket);
    }
}
