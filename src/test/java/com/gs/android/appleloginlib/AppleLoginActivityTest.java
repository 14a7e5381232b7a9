package com.gs.android.appleloginlib;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.service.LoginService;
import com.gs.android.menu.LoginMenuActivity;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppleLoginActivityTest {

    @Test
    public void signInFromTheLoginMenuThroughApplesPageEndsInLoginSuccess() throws Exception {
        AppHarness h = AppHarness.start();
        LoginService.INSTANCE.jumpToLoginMenu(2);
        TestAccounts.openNext(h, LoginMenuActivity.class).appleLogin(null);
        AppleLoginActivity screen = TestAccounts.openNext(h, AppleLoginActivity.class);
        Intent pageIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        AppleLoginWebActivity page = h.open(AppleLoginWebActivity.class, pageIntent);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://appleid.apple.com/auth/authorize?"));

        // Apple's page ends on the game's redirect, carrying the code and the id token.
        String redirect = pageIntent.getStringExtra(AppleLoginWebActivity.EXTRA_REDIRECT_URI) + "#code=apple-ann&id_token=idt.ann";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        ShadowActivity pageShadow = shadowOf(page);
        shadowOf(screen).receiveResult(pageIntent, pageShadow.getResultCode(), pageShadow.getResultIntent());
        h.idle();
        TestAccounts.toLoginSuccess(h);

        List<String> events = h.recorder.events;
        assertEquals("login:" + Accounts.of(h.backend).bySns("apple", "apple-ann").uid, events.get(events.size() - 1));
    }
}
