package com.gs.android.afterloginagreementlib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.global.sdk.AppHarness;
import com.gs.android.accountloginlib.activity.CacheLoginActivity;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.LoginService;
import com.gs.android.loginrecordlib.LoginRecordActivity;
import com.gs.android.menu.LoginSteps;
import com.gs.android.phoneverify.PhoneVerifyActivity;
import com.gs.android.phoneverify.PhoneVerifyTipActivity;
import com.standin.backend.Accounts;
import com.standin.backend.LoginRoutes;
import com.standin.backend.StandInBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginAgreementActivityTest {

    private AppHarness h;

    @After
    public void serverAsksNothingMore() {
        LoginRoutes.agreements(h.backend).items.clear();
        Accounts.of(h.backend).realNameRequired = false;
    }

    @Test
    public void agreementAndRealNameCheckAreShownAndPassedBeforeTheGameHearsOfTheLogin() throws Exception {
        String uid = returningGuestAtTheAgreement();
        AfterLoginAgreementActivity agreement = LoginSteps.open(h, AfterLoginAgreementActivity.class);
        ViewGroup rows = view(agreement, "gs_id_after_login_agreement_layout_root");
        assertEquals(2, rows.getChildCount());
        View start = view(agreement, "gs_id_after_login_agreement_btn_start");
        assertFalse(start.isEnabled());
        ((CheckBox) view(rows.getChildAt(0), "gs_id_after_login_game_terms_name_checkbox")).setChecked(true);
        assertTrue(start.isEnabled());
        start.performClick();

        PhoneVerifyTipActivity tip = LoginSteps.open(h, PhoneVerifyTipActivity.class);
        view(tip, "gs_real_name_verification_ok").performClick();
        PhoneVerifyActivity verify = LoginSteps.open(h, PhoneVerifyActivity.class);
        this.<TextView>view(verify, "gs_id_et_username").setText("Nguyen Van A");
        this.<TextView>view(verify, "gs_id_tv_gender").setText("Male");
        this.<TextView>view(verify, "gs_id_tv_day").setText("9");
        this.<TextView>view(verify, "gs_id_tv_month").setText("4");
        this.<TextView>view(verify, "gs_id_tv_year").setText("1990");
        this.<TextView>view(verify, "gs_id_et_tel").setText("912345678");
        view(verify, "gs_id_ct_captcha_gain").performClick();
        h.await("the SMS code", () -> LoginRoutes.sentRealNameCode(h.backend, uid) != null);
        this.<TextView>view(verify, "gs_id_et_captcha").setText(LoginRoutes.sentRealNameCode(h.backend, uid));
        view(verify, "gs_real_name_verification_ok").performClick();
        LoginSteps.welcomeBar(h);

        assertEquals(Arrays.asList("login:" + uid, "logout", "login:" + uid), h.recorder.events);
        StandInBackend.Call report = lastReport();
        assertTrue(report.param("agreements").contains("\"agreement_id\":1,\"agree_status\":1"));
        assertTrue(Accounts.of(h.backend).byUid(uid).realNameVerified);
        assertNull(LoginRoutes.sentRealNameCode(h.backend, uid));
    }

    @Test
    public void refusingTheAgreementFailsTheLoginAndSignsOut() throws Exception {
        returningGuestAtTheAgreement();
        StandInBackend.Call reportBefore = lastReport();
        AfterLoginAgreementActivity agreement = LoginSteps.open(h, AfterLoginAgreementActivity.class);

        agreement.close(null);

        assertEquals("loginFailed:91003", h.recorder.events.get(h.recorder.events.size() - 1));
        assertNull(UserModel.getInstance().getUser());
        assertSame(reportBefore, lastReport());
    }

    /**
     * A guest that played before (without real-name details) comes back from the login history
     * after the server started to ask for a new version of two agreements (one required) and a
     * real-name check; returns its uid.
     */
    private String returningGuestAtTheAgreement() throws Exception {
        h = AppHarness.start();
        String uid = LoginSteps.quickLogin(h);
        h.shell.logout(h.activity);
        Accounts.of(h.backend).byUid(uid).realNameVerified = false;
        LoginRoutes.agreements(h.backend).version = "v" + System.nanoTime();
        LoginRoutes.agreements(h.backend).items.add(StandInBackend.map("agreement_id", 1, "agreement_type", 1,
                "must_select", 1, "show_content", "Terms of service", "agreement_detail_url", h.backend.url() + "/h5/terms"));
        LoginRoutes.agreements(h.backend).items.add(StandInBackend.map("agreement_id", 2, "agreement_type", 6,
                "must_select", 0, "show_content", "Night-time offers", "night_agreement_tips", "Offers from %s"));
        Accounts.of(h.backend).realNameRequired = true;

        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        LoginRecordActivity record = LoginSteps.open(h, LoginRecordActivity.class);
        view(record, "tv_gs_record_login").performClick();
        LoginSteps.open(h, CacheLoginActivity.class);
        return uid;
    }

    private StandInBackend.Call lastReport() {
        List<StandInBackend.Call> reports = h.backend.callsTo("/gapi/client/agreement/post-login/report");
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    private <V extends View> V view(Activity screen, String name) {
        return view(screen.getWindow().getDecorView(), name);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(View root, String name) {
        return (V) root.findViewById(h.app.getResources().getIdentifier(name, "id", h.app.getPackageName()));
    }
}
