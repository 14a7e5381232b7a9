package com.gs.android.pushauthlib;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.base.router.launcher.Router;
import com.global.sdk.AppHarness;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gs.android.GameSDK;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.common.GSResult;
import com.gs.android.base.service.IPushAuthService;
import com.standin.backend.Accounts;
import com.standin.backend.ServiceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAuthServiceImplTest {

    @Test
    public void protocolStatesAreReadAndUpdatedAndTheNightPushSwitchSyncs() throws Exception {
        AppHarness h = AppHarness.start();
        TestAccounts.signIn(h, false, "consent@example.com");

        GSResult before = new GSResult();
        GameSDK.getInstance().getProtocolStates(h.activity, before);
        assertEquals("success", before.await(h));
        assertEquals("0", before.bundle.getString("marketing_promotion_protocol_state"));

        GSResult update = new GSResult();
        GameSDK.getInstance().updateProtocolStates("marketing_promotion_protocol_state", true, update);
        assertEquals("success", update.await(h));
        GSResult noState = new GSResult();
        GameSDK.getInstance().updateProtocolStates("", true, noState);
        assertEquals("error:910000", noState.outcome);

        assertFalse(GameSDK.getInstance().getNightPushEnabled());
        GameSDK.getInstance().setNightPushEnabled(true);
        assertTrue(GameSDK.getInstance().getNightPushEnabled());
        h.await("the night push sync", () -> !h.backend.callsTo("/gapi/client/sync_agreement_status").isEmpty());

        GSResult after = new GSResult();
        GameSDK.getInstance().getProtocolStates(h.activity, after);
        assertEquals("success", after.await(h));
        assertEquals("1", after.bundle.getString("marketing_promotion_protocol_state"));
        assertEquals("1", after.bundle.getString("night_outreach_protocol_state"));
    }

    @Test
    public void startingPushReportsTheTokenAndAsksForNotificationsWhenTheyAreOff() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "push@example.com");
        NotificationManager notifications = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);

        IPushAuthService service = (IPushAuthService) Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
        service.startPushDefault();

        Intent popup = h.nextStartedActivity();
        assertEquals(PushAuthActivity.class.getName(), popup.getComponent().getClassName());
        ActivityController<PushAuthActivity> screen = Robolectric.buildActivity(PushAuthActivity.class, popup).setup();
        screen.get().findViewById(screen.get().getResources().getIdentifier("tv_submit", "id", h.app.getPackageName())).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, h.nextStartedActivity().getAction());
        String[] token = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> token[0] = task.getResult(RuntimeException.class));
        Map<String, Map<String, String>> tokens = ServiceRoutes.state(h.backend).pushTokens;
        h.await("the token report", () -> tokens.values().stream().anyMatch(r -> account.uid.equals(r.get("user_id"))
                && r.get("device_token").equals(token[0])));

        // Back from the settings the popup closes; notifications still off, the next start asks again.
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        service.startPushDefault();
        assertEquals(PushAuthActivity.class.getName(), h.nextStartedActivity().getComponent().getClassName());
    }
}
