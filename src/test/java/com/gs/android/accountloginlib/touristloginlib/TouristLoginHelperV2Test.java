package com.gs.android.accountloginlib.touristloginlib;

import android.app.Dialog;

import com.global.sdk.AppHarness;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.menu.LoginSteps;
import com.standin.backend.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TouristLoginHelperV2Test {

    @Test
    public void quickLoginReportsTheDevicesGuestToTheGameAndFindsItAgain() throws Exception {
        AppHarness h = AppHarness.start();

        String uid = LoginSteps.quickLogin(h);

        Accounts.Account account = Accounts.of(h.backend).byUid(uid);
        assertTrue(account.tourist);
        assertEquals(account.accessKey, h.recorder.user.token);
        assertEquals(3, UserModel.getInstance().getUser().getLoginType());
        assertEquals("quick_login", UserModel.getInstance().getUser().getLoginFrom());
        assertEquals(uid, LoginSteps.quickLogin(h));
    }

    @Test
    public void accountPendingDeletionIsRestoredWhenThePlayerConfirms() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = Accounts.of(h.backend).byUid(LoginSteps.quickLogin(h));
        account.pendingDeletion = true;
        h.recorder.user = null;

        new TouristLoginHelperV2(h.activity).touristLoginV2();
        h.await("the restore dialog", () -> ShadowDialog.getLatestDialog() instanceof BSRevokeRoleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(h.app.getResources().getIdentifier("gs_id_message_dialog_ok", "id", h.app.getPackageName())).performClick();
        h.await("login after restore", () -> h.recorder.user != null);

        assertEquals(account.uid, h.recorder.user.userId);
        assertFalse(account.pendingDeletion);
    }
}
