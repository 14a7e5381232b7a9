package com.gs.android.emailRegistrationWithCodeLib;

import android.widget.CheckBox;
import android.widget.EditText;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.utils.ResourceUtil;
import com.standin.backend.AccountRoutes;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.last;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.loginWithPassword;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.openFromMenu;
import static com.gs.android.accountloginlib.activity.EmailLoginActivityTest.sendCode;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmailRegWithCodeActivityTest {

    @Test
    public void registersWithAnEmailCodeThenAPasswordAndLogsInWithIt() throws Exception {
        AppHarness h = AppHarness.start();
        // The route the login screen's register takes when code registration is on.
        RouterProxy.getInstance().build("/emailRegistrationWithCodeLib/EmailRegistrationWithCodePwd").navigation();
        EmailRegWithCodeActivity reg = TestAccounts.openNext(h, EmailRegWithCodeActivity.class);
        String name = "bob" + System.nanoTime();
        String email = name + "@gmail.com";
        reg.<EditText>findViewById(ResourceUtil.getId(reg, "gs_id_et_email")).setText(name);
        reg.<CheckBox>findViewById(ResourceUtil.getId(reg, "gs_ck_protocol")).setChecked(true);
        reg.findViewById(ResourceUtil.getId(reg, "gs_id_ct_captcha_gain")).performClick();
        sendCode(h);
        reg.<EditText>findViewById(ResourceUtil.getId(reg, "gs_id_et_captcha")).setText(AccountRoutes.outbox(h.backend).last(email));
        reg.nextStep(null);

        EmailRegSetPwdWithCodeActivity setPwd = TestAccounts.openNext(h, EmailRegSetPwdWithCodeActivity.class);
        setPwd.<EditText>findViewById(ResourceUtil.getId(setPwd, "gs_id_pwd1")).setText("bob12345");
        setPwd.<EditText>findViewById(ResourceUtil.getId(setPwd, "gs_id_pwd2")).setText("bob12345");
        setPwd.findViewById(ResourceUtil.getId(setPwd, "gs_id_bt_next")).performClick();
        TestAccounts.toLoginSuccess(h);
        Accounts.Account account = Accounts.of(h.backend).byEmail(email);
        assertEquals("login:" + account.uid, last(h.recorder.events));

        loginWithPassword(openFromMenu(h), email, "bob12345");
        TestAccounts.toLoginSuccess(h);
        assertEquals("login:" + account.uid, last(h.recorder.events));
    }
}
