package com.gs.android.calendarreminder;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.base.common.GSResult;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.general.base.utils.PermissionFragment;
import com.gs.general.calendar.CalendarReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarReminderServiceImplTest {

    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Test
    public void aReminderIsAddedWithTheCalendarPermissionAndRefusedWithout() throws Exception {
        AppHarness h = AppHarness.start();
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        long start = System.currentTimeMillis() + 3600_000L;

        GSResult refused = new GSResult();
        GameSDK.getInstance().addCalendarReminder(h.activity, "Raid", "Guild raid", start, start + 1800_000L, 10, refused);
        assertEquals("failed:-100", refused.await(h));
        assertEquals("Could not add the reminder.", refused.error.getErrorMessage());

        shadowOf(h.app).grantPermissions(CALENDAR);
        GSResult added = new GSResult();
        GameSDK.getInstance().addCalendarReminder(h.activity, "Raid", "Guild raid", start, start + 1800_000L, 10, added);
        assertEquals("success", added.await(h));
        assertEquals("calendar@game.example", calendar.table(CalendarContract.Calendars.CONTENT_URI).get(0)
                .getAsString(CalendarContract.Calendars.ACCOUNT_NAME));
        ContentValues event = calendar.table(CalendarContract.Events.CONTENT_URI).get(0);
        ContentValues reminder = calendar.table(CalendarContract.Reminders.CONTENT_URI).get(0);
        assertEquals("Raid", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(start, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(TimeZone.getDefault().getID(), event.getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        assertEquals(10, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));

        // An event without an alarm gets no reminder row.
        long quiet = CalendarReminderUtils.addCalendarEvent(h.activity, "Quiet", "No alert", start, start + 1800_000L, 10, false,
                new ICallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle data) {
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        assertEquals(2, quiet);
        assertEquals(1, calendar.table(CalendarContract.Reminders.CONTENT_URI).size());
    }

    @Test
    public void thePermissionIsAskedOfTheSystemTheFirstTimeThenLeftToTheSettings() throws Exception {
        AppHarness h = AppHarness.start();
        GSResult check = new GSResult();
        GameSDK.getInstance().checkCalendarPermission(h.activity, "event", check);
        assertEquals("success", check.await(h));
        assertEquals(0, check.bundle.getInt("grantCode"));

        GSResult asked = new GSResult();
        GameSDK.getInstance().requestCalendarPermission(h.activity, "event", asked);
        h.idle();
        PermissionFragment fragment = (PermissionFragment) h.activity.getFragmentManager().findFragmentByTag("gs_general_permission_fragment");
        shadowOf(h.app).grantPermissions(CALENDAR);
        fragment.onRequestPermissionsResult(PermissionFragment.REQUEST_CODE, CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("success", asked.await(h));

        // Refused since, the permission is left to the settings and the game hears it is not granted.
        shadowOf(h.app).denyPermissions(CALENDAR);
        int shown = ShadowDialog.getShownDialogs().size();
        GSResult guided = new GSResult();
        GameSDK.getInstance().requestCalendarPermission(h.activity, "event", guided);
        h.await("the guide", () -> ShadowDialog.getShownDialogs().size() > shown);
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(ResourceUtil.getId(h.activity, "tv_positive")).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, h.nextStartedActivity().getAction());
        assertEquals("failed:-100", guided.await(h));
    }
}
