package com.gs.android.accountloginlib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.forgetpwd.ForgetPwdActivity;
import com.gs.android.menu.LoginMenuActivity;
import com.standin.backend.AccountRoutes;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginActivityTest {

    @Test
    public void phoneLoginWithTheCodeSentEndsInLoginSuccessAndAWrongCodeShowsTheServersMessage() throws Exception {
        AppHarness h = AppHarness.start();
        EmailLoginActivity screen = openFromMenu(h);
        view(screen, "gs_id_tv_tel_login").performClick();
        view(screen, "gs_id_bt_bind").performClick();
        assertEquals(screen.getString(ResourceUtil.getStringId(screen, "gs_string_please_input_telephone")), ShadowToast.getTextOfLatestToast());

        String tel = "912" + System.nanoTime() % 1000000;
        this.<EditText>view(screen, "gs_id_et_tel").setText(tel);
        view(screen, "gs_id_ct_captcha_gain").performClick();
        sendCode(h);
        String code = AccountRoutes.outbox(h.backend).last(tel);
        this.<EditText>view(screen, "gs_id_et_captcha").setText("000000".equals(code) ? "111111" : "000000");
        view(screen, "gs_id_bt_bind").performClick();
        awaitToast(h, "Incorrect verification code");

        this.<EditText>view(screen, "gs_id_et_captcha").setText(code);
        view(screen, "gs_id_bt_bind").performClick();
        TestAccounts.toLoginSuccess(h);
        assertEquals("login:" + Accounts.of(h.backend).byTel(tel).uid, last(h.recorder.events));
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithAnEmailCodeAndLogsIn() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = Accounts.of(h.backend).create(false);
        account.email = "forgot" + account.uid + "@gmail.com";
        account.password = "old12345";
        EmailLoginActivity screen = openFromMenu(h);
        screen.forgetPwd(null);
        ForgetPwdActivity forget = TestAccounts.openNext(h, ForgetPwdActivity.class);
        forget.<EditText>findViewById(ResourceUtil.getId(forget, "gs_id_et_email")).setText(account.email);
        forget.findViewById(ResourceUtil.getId(forget, "gs_id_ct_captcha_gain")).performClick();
        sendCode(h);
        forget.<EditText>findViewById(ResourceUtil.getId(forget, "gs_id_et_captcha")).setText(AccountRoutes.outbox(h.backend).last(account.email));
        forget.<EditText>findViewById(ResourceUtil.getId(forget, "gs_id_et_pwd")).setText("new12345");
        forget.resetPwd(null);
        h.await("the new password", () -> forget.isFinishing());
        assertEquals("new12345", account.password);

        loginWithPassword(screen, "", "new12345");
        assertEquals(screen.getString(ResourceUtil.getStringId(screen, "gs_string_please_input_email")), ShadowToast.getTextOfLatestToast());
        loginWithPassword(openFromMenu(h), account.email, "new12345");
        TestAccounts.toLoginSuccess(h);
        assertEquals("login:" + account.uid, last(h.recorder.events));
    }

    /** The login menu's account entry, as the player reaches the account login screen. */
    public static EmailLoginActivity openFromMenu(AppHarness h) {
        LoginService.INSTANCE.jumpToLoginMenu(2);
        TestAccounts.openNext(h, LoginMenuActivity.class).accountLogin(null);
        return TestAccounts.openNext(h, EmailLoginActivity.class);
    }

    public static void loginWithPassword(EmailLoginActivity screen, String email, String pwd) {
        // The password is typed last: a change of the email clears it.
        screen.<EditText>findViewById(ResourceUtil.getId(screen, "gs_id_et_username")).setText(email);
        screen.<EditText>findViewById(ResourceUtil.getId(screen, "gs_id_et_pwd")).setText(pwd);
        screen.loginSubmit(screen.findViewById(ResourceUtil.getId(screen, "gs_id_bt_login")));
    }

    /** Confirms the code dialog that is showing and waits for the code to be sent. */
    public static void sendCode(AppHarness h) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ResourceUtil.getId(h.app, "gs_id_captcha_check_send")).performClick();
        h.await("the code to be sent", () -> !dialog.isShowing());
    }

    public static void awaitToast(AppHarness h, String text) {
        h.await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String last(List<String> events) {
        return events.get(events.size() - 1);
    }

    private <V extends View> V view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }
}
