package com.gs.android.securitylock.service;

import android.view.View;
import android.widget.EditText;

import com.base.router.launcher.Router;
import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.service.ISecurityLockService;
import com.gs.android.securitylock.activty.SecurityLockEmailCaptchaActivity;
import com.standin.backend.Accounts;
import com.standin.backend.AccountRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecurityLockServiceImplTest {

    private final List<String> results = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void onSuccess(String message) {
            results.add("success");
        }

        @Override
        public void onFailed(int code, String message) {
            results.add("failed:" + code);
        }
    };

    @Test
    public void theMailedCodePassesTheCheckAndAWrongOneKeepsItLockedUntilClosed() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "lock@example.com");
        ISecurityLockService service = (ISecurityLockService) Router.getInstance().build("/securityLock/SecurityLockService").navigation();

        service.openVerification(h.activity, "role-1", "game", "unlock_trade", "{}", callback);
        SecurityLockEmailCaptchaActivity screen = TestAccounts.openNext(h, SecurityLockEmailCaptchaActivity.class);
        submit(h, screen, AccountRoutes.outbox(h.backend).last(account.email));
        h.await("the check", () -> !results.isEmpty());
        assertEquals("success", results.get(0));
        assertTrue(screen.isFinishing());

        service.openVerification(h.activity, "role-1", "game", "unlock_trade", "{}", callback);
        screen = TestAccounts.openNext(h, SecurityLockEmailCaptchaActivity.class);
        submit(h, screen, "000000".equals(AccountRoutes.outbox(h.backend).last(account.email)) ? "111111" : "000000");
        h.await("the refusal", () -> h.backend.callsTo("/sdk/securitylock/reset/verify").size() == 2);
        assertEquals(1, results.size());
        screen.onBackPressed();
        assertEquals("failed:-2", results.get(1));
    }

    @Test
    public void anAccountWithoutEmailGetsTheServersRefusal() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, true, null);
        ISecurityLockService service = (ISecurityLockService) Router.getInstance().build("/securityLock/SecurityLockService").navigation();
        service.openVerification(h.activity, "role-1", "game", "unlock_trade", "{}", callback);
        h.await("the refusal", () -> !results.isEmpty());
        assertEquals("failed:800015", results.get(0));
    }

    private static void submit(AppHarness h, SecurityLockEmailCaptchaActivity screen, String code) {
        EditText input = screen.findViewById(screen.getResources().getIdentifier("etCaptcha", "id", screen.getPackageName()));
        input.setText(code);
        View next = screen.findViewById(screen.getResources().getIdentifier("btnNext", "id", screen.getPackageName()));
        next.performClick();
        h.idle();
    }
}
