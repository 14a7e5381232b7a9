package com.gs.android.base.verificationInfo;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.common.GSResult;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VerificationInfoTaskTest {

    @Test
    public void verificationInfoIsTheSignedInAccountsRealNameStateAndRefusedForAStaleSession() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "real@example.com");
        account.realNameVerified = true;
        GSResult info = new GSResult();
        GameSDK.getInstance().getUserVerificationInfo(h.activity, info);
        assertEquals("success", info.await(h));
        assertEquals("1", info.bundle.getString("realname_verified"));
        assertEquals("re****om", info.bundle.getString("email"));
        assertEquals(account.uid, info.bundle.getString("uid"));

        Accounts.of(h.backend).newAccessKey(account);
        GSResult stale = new GSResult();
        GameSDK.getInstance().getUserVerificationInfo(h.activity, stale);
        assertEquals("failed:-101", stale.await(h));
    }
}
