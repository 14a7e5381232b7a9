package com.gs.android.loginrecordlib;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.global.sdk.AppHarness;
import com.gs.android.accountloginlib.activity.CacheLoginActivity;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.service.LoginService;
import com.gs.android.menu.LoginMenuActivity;
import com.gs.android.menu.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRecordActivityTest {

    @Test
    public void returningGuestPicksTheAccountFromTheHistoryAndLogsInAgain() throws Exception {
        AppHarness h = AppHarness.start();
        String uid = loggedOutGuest(h);
        int cacheLogins = h.backend.callsTo("/gapi/client/cache.login").size();

        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        LoginRecordActivity record = LoginSteps.open(h, LoginRecordActivity.class);
        assertEquals(h.recorder.user.userName, this.<TextView>view(h, record, "tv_gs_record_name").getText().toString());
        view(h, record, "tv_gs_record_login").performClick();
        LoginSteps.open(h, CacheLoginActivity.class);
        LoginSteps.welcomeBar(h);

        assertEquals(Arrays.asList("login:" + uid, "logout", "login:" + uid), h.recorder.events);
        assertEquals(cacheLogins + 1, h.backend.callsTo("/gapi/client/cache.login").size());
        assertTrue(record.isFinishing());
    }

    @Test
    public void deletingTheLastRecordLeadsToTheLoginMenu() throws Exception {
        AppHarness h = AppHarness.start();
        loggedOutGuest(h);

        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        LoginRecordActivity record = LoginSteps.open(h, LoginRecordActivity.class);
        view(h, record, "rl_gs_recode_login").performClick();
        h.idle();
        ListView list = (ListView) shadowOf(h.app).getLatestPopupWindow().getContentView();
        View row = list.getAdapter().getView(0, null, list);
        view(h, row, "rl_gs_record_item_delete").performClick();

        assertEquals(0, DBUtils.getInstance().queryCount());
        LoginSteps.open(h, LoginMenuActivity.class);
        assertTrue(record.isFinishing());
    }

    /** A guest that logged in (by quick login) and then out, so the history holds it; gives its uid. */
    private static String loggedOutGuest(AppHarness h) {
        String uid = LoginSteps.quickLogin(h);
        h.shell.logout(h.activity);
        return uid;
    }

    private <V extends View> V view(AppHarness h, Activity screen, String name) {
        return view(h, screen.getWindow().getDecorView(), name);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(AppHarness h, View root, String name) {
        return (V) root.findViewById(h.app.getResources().getIdentifier(name, "id", h.app.getPackageName()));
    }
}
