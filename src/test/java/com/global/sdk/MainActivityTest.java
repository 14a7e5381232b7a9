package com.global.sdk;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.gs.android.GameSDK;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.menu.LoginSteps;
import com.gs.android.menu.PreLoginContractsActivity;
import com.standin.backend.StartRoutes;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void initSucceedsWhenThePlayerAgreesToTheGameTerms() throws Exception {
        AppHarness h = AppHarness.start();

        assertEquals("SDK ready", h.activity.getStatus().toString());
        assertTrue(h.terms.isFinishing());
        assertEquals("1:1", new SimpleDataModel(h.app).getAgreeTermsResult());
        assertFalse(h.backend.callsTo("/gapi/client/activate").isEmpty());
        h.await("the server config", () -> GameModel.sdkConfig.getConfigCacheLoginSwitch());
    }

    @Test
    public void refusingTheGameTermsAfterReadingOneFailsInit() throws Exception {
        AppHarness h = AppHarness.startToTerms();
        ViewGroup rows = h.terms.findViewById(h.app.getResources().getIdentifier("gs_id_pre_login_terms_container", "id", h.app.getPackageName()));
        rows.getChildAt(1).findViewById(h.app.getResources().getIdentifier("rl_gs_id_after_login_game_terms_btn_detail", "id", h.app.getPackageName())).performClick();
        Intent page = h.nextStartedActivity();
        assertEquals("com.gs.android.weblib.AgreementFullActivity", page.getComponent().getClassName());
        assertEquals(h.backend.url() + "/h5/sdk/userAgreement/?game_id=1001&type=4", page.getStringExtra("url"));

        h.refuseTerms();

        assertEquals("SDK init failed: 1 The terms were refused", h.activity.getStatus().toString());
        assertEquals(null, new SimpleDataModel(h.app).getAgreeTermsResult());
    }

    @Test
    public void termsAgreedBeforeAreSkippedUntilTheirVersionChanges() throws Exception {
        AppHarness h = AppHarness.start();

        AppHarness.newProcess();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreLoginContractsActivity terms = h.open(PreLoginContractsActivity.class, h.nextStartedActivity());
        h.await("init to succeed", () -> "SDK ready".contentEquals(again.getStatus()));
        assertTrue(terms.isFinishing());

        h.backend.state.put(StartRoutes.TERMS_VERSION, "2");
        GameSDK.getInstance().showGameTerms();
        h.terms = h.open(PreLoginContractsActivity.class, h.nextStartedActivity());
        h.await("the new terms", () -> h.termsShown() == 2);
        assertFalse(h.terms.isFinishing());
    }

    @Test
    public void lifecycleCallsReachTheOnlineTimeCollection() throws Exception {
        AppHarness h = AppHarness.start();
        long since = System.currentTimeMillis();
        String uid = LoginSteps.quickLogin(h);
        h.await("the dc login event", () -> dcEvent(h, "login", uid, since) != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        h.main.pause();
        h.main.resume();
        h.main.pause().stop().destroy();

        for (String event : new String[]{"offline", "online", "destroy"}) {
            h.await("the dc " + event + " event", () -> dcEvent(h, event, uid, since) != null);
        }
        assertEquals("5", dcEvent(h, "offline", uid, since).get("duration"));
    }

    /** The track detail of the first dc event of this user logged since then. */
    private static Map<?, ?> dcEvent(AppHarness h, String event, String uid, long since) {
        for (Map<String, Object> e : TrackRoutes.eventsNamed(h.backend, event)) {
            Map<?, ?> detail = (Map<?, ?>) e.get("track_detail");
            if ("dc".equals(e.get("page_name")) && uid.equals(detail.get("uid")) && ((Number) e.get("log_time")).longValue() >= since) {
                return detail;
            }
        }
        return null;
    }

    @Test
    public void agreementPagesOpenWithTheUrlTheSdkBuilds() throws Exception {
        AppHarness h = AppHarness.start();
        String page = Host.loginContractHost + "/sdk/userAgreement/?game_id=1001";

        h.shell.showUserProtocol(h.activity, 0);
        Intent user = h.nextStartedActivity();
        h.shell.showPrivacyProtocol(h.activity, 2);
        Intent privacy = h.nextStartedActivity();

        assertEquals("com.gs.android.weblib.AgreementFullActivity", user.getComponent().getClassName());
        assertEquals(page + "&type=3&cp_server_area=1&region_group_id=1", user.getStringExtra("url"));
        assertEquals(page + "&type=4&cp_server_area=2&region_group_id=1", privacy.getStringExtra("url"));
    }
}
