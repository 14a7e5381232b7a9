package com.gs.android.usercenterlib.service;

import com.base.router.launcher.Router;
import com.global.sdk.AppHarness;
import com.gs.android.accountloginlib.activity.CacheLoginActivity;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.model.UserModel;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SyncUserTypeHelperTest {

    @Test
    public void aCachedGuestLoginOfAnAccountUpgradedElsewhereTakesItsNewType() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = Accounts.of(h.backend).create(false);
        account.sns.put("google", "g-sync");

        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                .withString("access_key", account.accessKey).withInt("login_type", 3).navigation();
        TestAccounts.openNext(h, CacheLoginActivity.class);
        TestAccounts.toLoginSuccess(h);

        assertEquals(1, UserModel.getInstance().getUser().getLoginType());
        List<String> events = h.recorder.events;
        assertEquals("login:" + account.uid, events.get(events.size() - 1));
    }
}
