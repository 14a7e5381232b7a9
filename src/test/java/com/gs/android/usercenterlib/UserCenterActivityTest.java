package com.gs.android.usercenterlib;

import android.content.Intent;
import android.view.View;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void anAccountsUserCenterOffersBindInformationAndANewPasswordAndClosingTellsTheGame() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, false, "center@example.com");
        h.shell.openAccountCenter("role-1", "Ann", "s1");
        UserCenterActivity center = TestAccounts.openNext(h, UserCenterActivity.class);
        h.await("the account's email", () -> view(center, "gs_id_layout_user_center_pwd").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(center, "gs_id_layout_user_center_bind").getVisibility());
        assertEquals(View.GONE, view(center, "gs_id_layout_user_center_upgrade").getVisibility());

        center.setPassword(null);
        Intent verify = h.nextStartedActivity();
        assertEquals("com.gs.android.usercenterlib.UserCenterVerifyEmailActivity", verify.getComponent().getClassName());
        assertEquals("center@example.com", verify.getStringExtra("email"));
        assertEquals("ce***@example.com", verify.getStringExtra("display_name"));

        center.back(null);
        List<String> events = h.recorder.events;
        assertEquals("userCenterClosed:false", events.get(events.size() - 1));
    }

    @Test
    public void aGuestsUserCenterOffersTheUpgrade() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, true, null);
        h.shell.openAccountCenter("role-1", "Ann", "s1");
        UserCenterActivity center = TestAccounts.openNext(h, UserCenterActivity.class);
        assertEquals(View.VISIBLE, view(center, "gs_id_layout_user_center_upgrade").getVisibility());
        assertEquals(View.GONE, view(center, "gs_id_layout_user_center_bind").getVisibility());

        center.upgrade(null);
        TestAccounts.openNext(h, UserCenterTouristUpgradeMenuActivity.class);
    }

    static View view(android.app.Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }
}
