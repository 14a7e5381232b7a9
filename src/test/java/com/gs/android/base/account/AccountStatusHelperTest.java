package com.gs.android.base.account;

import com.global.sdk.AppHarness;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.model.UserModel;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountStatusHelperTest {

    @Test
    public void deletingTheAccountRevokesItClearsItHereAndTellsTheGame() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "delete@example.com");
        List<String> results = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(String message) {
                results.add("deleted");
            }

            @Override
            public void onFailed(int code, String message) {
                results.add("failed:" + code);
            }
        };

        AccountStatusHelper.deleteAccount(callback);
        h.await("the deletion", () -> !results.isEmpty());
        assertEquals("deleted", results.get(0));
        assertTrue(account.pendingDeletion);
        assertNull(UserModel.getInstance().getUser());
        assertEquals("accountInvalid", h.recorder.events.get(h.recorder.events.size() - 1));

        AccountStatusHelper.deleteAccount(callback);
        assertEquals("failed:-1", results.get(1));
    }
}
