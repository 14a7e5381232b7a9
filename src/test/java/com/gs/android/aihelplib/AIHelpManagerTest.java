package com.gs.android.aihelplib;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.base.account.TestAccounts;
import com.standin.backend.Accounts;

import net.aihelp.config.ApiConfig;
import net.aihelp.init.AIHelpSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AIHelpManagerTest {

    @Test
    public void customerServiceOpensForTheSignedInUserWithItsTagsAndReadsItsReplies() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "help@example.com");
        account.sns.put("facebook", "fb-help");
        AIHelpSupport.resetUserInfo();
        List<Integer> counts = new ArrayList<>();

        h.shell.showCustomerService(h.activity, account.uid, "s1", "role-7");
        h.await("customer service", () -> AIHelpSupport.getShownConfig() != null);
        assertEquals(account.uid, AIHelpSupport.getLoggedInUser().getUserId());
        assertEquals("account,facebook", AIHelpSupport.getLoggedInUser().getUserConfig().getUserTags());
        assertEquals("E001", AIHelpSupport.getShownConfig().getEntranceId());

        AIHelpSupport.receiveAgentReply(account.uid);
        GameSDK.getInstance().fetchUnreadMessageCount(counts::add);
        h.await("the unread count", () -> counts.size() == 1);
        ApiConfig firstVisit = AIHelpSupport.getShownConfig();
        h.shell.showCustomerService(h.activity, account.uid, "s1", "role-7");
        h.await("the second visit", () -> AIHelpSupport.getShownConfig() != firstVisit);
        GameSDK.getInstance().fetchUnreadMessageCount(counts::add);
        h.await("the count after reading", () -> counts.size() == 2);
        assertEquals(Integer.valueOf(1), counts.get(0));
        assertEquals(Integer.valueOf(0), counts.get(1));
    }
}
