package com.gs.android.facebookloginlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.service.LoginService;
import com.gs.android.menu.LoginMenuActivity;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceBookLoginActivityTest {

    @Test
    public void signInFromTheLoginMenuEndsInLoginSuccessWithTheStandInUid() throws Exception {
        AppHarness h = AppHarness.start();
        LoginService.INSTANCE.jumpToLoginMenu(2);
        TestAccounts.openNext(h, LoginMenuActivity.class).facebookLogin(null);
        FaceBookLoginActivity screen = TestAccounts.openNext(h, FaceBookLoginActivity.class);

        LoginManager.getInstance().setNextAccount("fb-ann");
        TestAccounts.answer(h, screen, Activity.RESULT_OK, new Intent());
        TestAccounts.toLoginSuccess(h);

        Accounts.Account account = Accounts.of(h.backend).bySns("facebook", "fb.fb-ann");
        assertEquals("login:" + account.uid, h.recorder.events.get(h.recorder.events.size() - 1));
    }

    private final List<String> results = new ArrayList<>();
    private final JalnoVelListener listener = new JalnoVelListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add("bound:" + bundle.getString("uid"));
        }

        @Override
        public void onFailed(JalnoVelError error) {
            results.add("failed:" + error.getCode());
        }

        @Override
        public void onError(JalnoVelError error) {
            results.add("error:" + error.getCode());
        }
    };

    @Test
    public void theShellsBindStrategyCallHearsTheBindOrItsRefusal() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "fbbind@example.com");
        Accounts.of(h.backend).create(false).sns.put("facebook", "fb.fb-taken");
        int toasts = ShadowToast.shownToastCount();

        JalnoVelGoogleExt.getInstance().startUserInformationBinding(h.activity, 100, listener);
        LoginManager.getInstance().setNextAccount("fb-bob");
        TestAccounts.answer(h, TestAccounts.openNext(h, FaceBookLoginActivity.class), Activity.RESULT_OK, new Intent());
        h.await("the bind result", () -> !results.isEmpty());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNoScreenBesidesFacebooks(h);

        JalnoVelGoogleExt.getInstance().startUserInformationBinding(h.activity, 100, listener);
        LoginManager.getInstance().setNextAccount("fb-taken");
        TestAccounts.answer(h, TestAccounts.openNext(h, FaceBookLoginActivity.class), Activity.RESULT_OK, new Intent());
        h.await("the refusal", () -> results.size() == 2);

        assertEquals("bound:" + account.uid, results.get(0));
        assertEquals("fb.fb-bob", account.sns.get("facebook"));
        assertEquals("failed:800027", results.get(1));
    }

    @Test
    public void aGuestUpgradedByTheShellsBindStrategyCallSeesNoSuccessScreen() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account guest = TestAccounts.signIn(h, true, null);

        JalnoVelGoogleExt.getInstance().startUserInformationBinding(h.activity, 100, listener);
        LoginManager.getInstance().setNextAccount("fb-cy");
        TestAccounts.answer(h, TestAccounts.openNext(h, FaceBookLoginActivity.class), Activity.RESULT_OK, new Intent());
        h.await("the upgrade result", () -> !results.isEmpty());

        assertEquals("bound:" + guest.uid, results.get(0));
        assertEquals("upgrade:" + guest.uid, h.recorder.events.get(h.recorder.events.size() - 1));
        assertNoScreenBesidesFacebooks(h);
    }

    /** Since the Facebook screen, the app started only Facebook's own sign-in page (no component). */
    private static void assertNoScreenBesidesFacebooks(AppHarness h) {
        for (Intent next; (next = shadowOf(h.app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }
}
