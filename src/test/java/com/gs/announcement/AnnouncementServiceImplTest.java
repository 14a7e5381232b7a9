package com.gs.announcement;

import android.widget.TextView;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.AnnouncementService;
import com.standin.backend.ServiceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementServiceImplTest {

    @Test
    public void aNewAnnouncementIsShownToTheSignedInUser() throws Exception {
        AppHarness h = AppHarness.start();
        Map<String, String> notice = new HashMap<>();
        notice.put("id", "n-" + System.nanoTime());
        notice.put("title", "Maintenance");
        notice.put("content", "Servers restart at 04:00.");
        ServiceRoutes.state(h.backend).announcements.add(notice);
        TestAccounts.signIn(h, false, "notice@example.com");
        AnnouncementService.INSTANCE.setUserInfo(UserModel.getInstance().getUser());

        AnnouncementService.INSTANCE.getAnnouncementData();
        AnnouncementActivity screen = TestAccounts.openNext(h, AnnouncementActivity.class);
        TextView title = screen.findViewById(screen.getResources().getIdentifier("gs_id_announcement_title", "id", h.app.getPackageName()));
        assertEquals("Maintenance", title.getText().toString());
        screen.findViewById(screen.getResources().getIdentifier("gs_id_announcement_next", "id", h.app.getPackageName())).performClick();
        assertTrue(screen.isFinishing());
    }
}
