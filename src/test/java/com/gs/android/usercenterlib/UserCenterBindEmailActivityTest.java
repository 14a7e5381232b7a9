package com.gs.android.usercenterlib;

import android.widget.CheckBox;
import android.widget.EditText;

import com.global.sdk.AppHarness;
import com.gs.android.accountreg.activity.EmailRegConfirmActivity;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.utils.ResourceUtil;
import com.standin.backend.AccountRoutes;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UserCenterBindEmailActivityTest {

    @Test
    public void aGuestUpgradesByEmailFromTheUserCenterAndComesBackToIt() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account guest = TestAccounts.signIn(h, true, null);
        h.shell.openAccountCenter("role-1", "Ann", "s1");
        TestAccounts.openNext(h, UserCenterActivity.class).upgrade(null);
        TestAccounts.openNext(h, UserCenterTouristUpgradeMenuActivity.class).bindPlatform(null);

        UserCenterBindEmailActivity bind = TestAccounts.openNext(h, UserCenterBindEmailActivity.class);
        String name = "guest" + System.nanoTime();
        bind.<EditText>findViewById(ResourceUtil.getId(bind, "gs_id_et_user")).setText(name);
        bind.<EditText>findViewById(ResourceUtil.getId(bind, "gs_id_et_pwd")).setText("abc12345");
        bind.<CheckBox>findViewById(ResourceUtil.getId(bind, "gs_ck_protocol")).setChecked(true);
        bind.nextStep(null);
        EmailRegConfirmActivity confirm = TestAccounts.openNext(h, EmailRegConfirmActivity.class);
        new URL(AccountRoutes.outbox(h.backend).last(name + "@gmail.com")).openStream().close();
        confirm.nextStep(null);
        TestAccounts.openNext(h, UserCenterBindSuccessActivity.class).confirm(null);
        TestAccounts.openNext(h, UserCenterActivity.class);

        assertFalse(guest.tourist);
        assertEquals(name + "@gmail.com", guest.email);
        List<String> events = h.recorder.events;
        assertEquals("upgrade:" + guest.uid, events.get(events.size() - 1));
    }
}
