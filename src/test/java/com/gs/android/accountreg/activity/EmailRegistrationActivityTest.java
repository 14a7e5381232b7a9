package com.gs.android.accountreg.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.utils.ResourceUtil;
import com.standin.backend.AccountRoutes;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.awaitToast;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.last;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.loginWithPassword;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmailRegistrationActivityTest {

    @Test
    public void registersByEmailLinkThenLogsInWithThatPasswordAndAWrongOneShowsTheServersMessage() throws Exception {
        AppHarness h = AppHarness.start();
        openFromMenu(h).register(null);
        EmailRegistrationActivity reg = TestAccounts.openNext(h, EmailRegistrationActivity.class);
        String name = "ann" + System.nanoTime();
        String email = name + "@gmail.com";
        reg.<EditText>findViewById(ResourceUtil.getId(reg, "gs_id_et_user")).setText(name);
        reg.<EditText>findViewById(ResourceUtil.getId(reg, "gs_id_et_pwd")).setText("abc12345");
        reg.<CheckBox>findViewById(ResourceUtil.getId(reg, "gs_ck_protocol")).setChecked(true);
        reg.nextStep(null);

        EmailRegConfirmActivity confirm = TestAccounts.openNext(h, EmailRegConfirmActivity.class);
        confirm.nextStep(null);
        awaitToast(h, "Open the link in the email sent to " + email + " first");
        new URL(AccountRoutes.outbox(h.backend).last(email)).openStream().close();
        confirm.nextStep(null);
        TestAccounts.openNext(h, EmailRegSuccessActivity.class).confirm(null);
        TestAccounts.toLoginSuccess(h);
        Accounts.Account account = Accounts.of(h.backend).byEmail(email);
        assertEquals("login:" + account.uid, last(h.recorder.events));

        loginWithPassword(openFromMenu(h), email, "abc12346");
        awaitToast(h, "Incorrect account or password");
        loginWithPassword(openFromMenu(h), email, "abc12345");
        TestAccounts.toLoginSuccess(h);
        assertEquals("login:" + account.uid, last(h.recorder.events));
    }
}
