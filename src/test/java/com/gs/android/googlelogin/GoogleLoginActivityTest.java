package com.gs.android.googlelogin;

import android.app.Activity;
import android.content.Intent;

import com.global.sdk.AppHarness;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.gs.android.base.account.AccountStatusHelper;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.service.LoginService;
import com.gs.android.menu.LoginMenuActivity;
import com.gs.android.usercenterlib.UserCenterBindSuccessActivity;
import com.gs.android.usercenterlib.UserCenterTouristUpgradeMenuActivity;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginActivityTest {

    @Test
    public void signInFromTheLoginMenuEndsInLoginSuccessWithTheStandInUid() throws Exception {
        AppHarness h = AppHarness.start();
        LoginService.INSTANCE.jumpToLoginMenu(2);
        TestAccounts.openNext(h, LoginMenuActivity.class).googleLogin(null);
        GoogleLoginActivity screen = TestAccounts.openNext(h, GoogleLoginActivity.class);

        GoogleSignIn.setNextAccount("g-ann", "auth-code-1");
        TestAccounts.answer(h, screen, Activity.RESULT_OK, new Intent());
        TestAccounts.toLoginSuccess(h);

        Accounts.Account account = Accounts.of(h.backend).bySns("google", "g-ann");
        assertEquals("login:" + account.uid, last(h.recorder.events));
    }

    @Test
    public void aCancelledOrFailedChannelSignInEndsInLoginFailedWithGooglesCode() throws Exception {
        AppHarness h = AppHarness.start();
        AccountStatusHelper.login(h.activity, 102);
        TestAccounts.answer(h, TestAccounts.openNext(h, GoogleLoginActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("loginFailed:" + GoogleSignInStatusCodes.SIGN_IN_CANCELLED, last(h.recorder.events));

        AccountStatusHelper.login(h.activity, 102);
        GoogleSignIn.setNextFailure(GoogleSignInStatusCodes.SIGN_IN_FAILED);
        TestAccounts.answer(h, TestAccounts.openNext(h, GoogleLoginActivity.class), Activity.RESULT_OK, new Intent());
        assertEquals("loginFailed:" + GoogleSignInStatusCodes.SIGN_IN_FAILED, last(h.recorder.events));
    }

    @Test
    public void aGuestUpgradesWithGoogleFromTheUpgradeMenu() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account guest = TestAccounts.signIn(h, true, null);
        List<String> closed = new ArrayList<>();
        JalnoVelGoogleExt.getInstance().startUserInformationBinding(h.activity, () -> closed.add("closed"));
        TestAccounts.openNext(h, UserCenterTouristUpgradeMenuActivity.class).bindGoogle(null);
        GoogleLoginActivity screen = TestAccounts.openNext(h, GoogleLoginActivity.class);

        GoogleSignIn.setNextAccount("g-guest", "auth-code-2");
        TestAccounts.answer(h, screen, Activity.RESULT_OK, new Intent());
        TestAccounts.openNext(h, UserCenterBindSuccessActivity.class).confirm(null);

        assertFalse(guest.tourist);
        assertEquals("g-guest", guest.sns.get("google"));
        assertEquals("upgrade:" + guest.uid, last(h.recorder.events));
        assertEquals(1, closed.size());
    }

    private static String last(List<String> events) {
        return events.get(events.size() - 1);
    }
}
