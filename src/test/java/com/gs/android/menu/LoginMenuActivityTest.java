package com.gs.android.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.global.sdk.AppHarness;
import com.gs.android.accountloginlib.activity.CacheLoginActivity;
import com.gs.android.accountloginlib.touristloginlib.BSGenerateTouristConfirmDialog;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.service.LoginService;
import com.standin.backend.Accounts;
import com.standin.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginMenuActivityTest {

    private Map<String, Object> switches;

    /** A game that offers no Facebook (with every other way in offered, the menu hides the guest entry) and keeps guest files. */
    @Before
    @SuppressWarnings("unchecked")
    public void guestGame() {
        switches = (Map<String, Object>) StandInBackend.startFor(RuntimeEnvironment.getApplication()).state.get("config.switches");
        switches.put("enable_facebook_login", 0);
        switches.put("tourist_save_switch", 1);
    }

    @After
    public void restoreSwitches() {
        switches.put("enable_facebook_login", 1);
        switches.put("tourist_save_switch", 0);
    }

    @Test
    public void newGuestFromTheMenuReachesTheGameWithTheStandInsUid() throws Exception {
        AppHarness h = AppHarness.start();

        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        LoginMenuActivity menu = LoginSteps.open(h, LoginMenuActivity.class);
        View guest = view(h, menu, "gs_layout_id_tourist_login");
        assertEquals(View.VISIBLE, guest.getVisibility());
        guest.performClick();
        h.await("the guest confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof BSGenerateTouristConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(id(h, "gs_id_message_dialog_ok")).performClick();
        WelcomeActivity welcome = LoginSteps.welcomeBar(h);

        assertEquals(1, h.recorder.events.size());
        Accounts.Account guestAccount = Accounts.of(h.backend).byUid(h.recorder.user.userId);
        assertTrue(guestAccount.tourist);
        assertEquals(guestAccount.accessKey, h.recorder.user.token);
        assertTrue(menu.isFinishing());
        assertTrue(welcome.isFinishing());
        String[] savedKey = new String[1];
        new TouristUtils().getCachedTouristAccessKey(h.activity, GameModel.getAppId(), key -> savedKey[0] = key);
        h.await("the saved guest key", () -> savedKey[0] != null);
        assertEquals(guestAccount.accessKey, savedKey[0]);
    }

    @Test
    public void guestComesBackFromItsSavedFile() throws Exception {
        AppHarness h = AppHarness.start();
        String uid = LoginSteps.quickLogin(h);
        File saved = File.createTempFile("tourist_", ".dat");
        saved.deleteOnExit();
        Files.write(saved.toPath(), h.recorder.user.token.getBytes(StandardCharsets.UTF_8));
        h.shell.logout(h.activity);

        LoginService.INSTANCE.jumpToLoginMenu(2);
        LoginMenuActivity menu = LoginSteps.open(h, LoginMenuActivity.class);
        view(h, menu, "gs_layout_id_tourist_login").performClick();
        h.await("the guest confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof BSGenerateTouristConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(id(h, "gs_id_message_dialog_select_tourist")).performClick();
        assertEquals("Your guest account is saved in Documents/Security/ Pick the file that starts with tourist_ to get it back.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(id(h, "gs_id_select_older_tip_content"))).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(id(h, "gs_id_select_older_message_dialog_ok")).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        LoginSteps.open(h, CacheLoginActivity.class);
        LoginSteps.welcomeBar(h);

        assertEquals(Arrays.asList("login:" + uid, "logout", "login:" + uid), h.recorder.events);
    }

    @Test
    public void leavingTheMenuFailsTheLoginAsCancelled() throws Exception {
        AppHarness h = AppHarness.start();

        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        LoginMenuActivity menu = LoginSteps.open(h, LoginMenuActivity.class);
        menu.onBackPressed();
        h.idle();

        assertEquals(Collections.singletonList("loginFailed:1"), h.recorder.events);
        assertTrue(menu.isFinishing());
    }

    private static int id(AppHarness h, String name) {
        return h.app.getResources().getIdentifier(name, "id", h.app.getPackageName());
    }

    private static View view(AppHarness h, Activity screen, String name) {
        return screen.findViewById(id(h, name));
    }
}
