package com.gs.android.usercenterlib.service;

import android.os.Bundle;
import android.view.View;

import com.base.router.launcher.Router;
import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.usercenterlib.UserInformationBindingActivity;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.standin.backend.Accounts;
import com.standin.backend.UserCenterRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInformationBindServiceImplTest {

    private final List<Bundle> answers = new ArrayList<>();
    private final JalnoVelListener listener = new JalnoVelListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            answers.add(bundle);
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Bundle failed = new Bundle();
            failed.putInt("failed", error.getCode());
            answers.add(failed);
        }

        @Override
        public void onError(JalnoVelError error) {
        }
    };

    @Test
    public void bindInformationTellsBoundAndBindableChannelsAndTheRedDotGoesOnceShown() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "bind@example.com");
        account.sns.put("google", "g-ann");

        JalnoVelGoogleExt.getInstance().fetchUserBindInformation(h.activity, listener);
        h.await("the bind information", () -> answers.size() == 1);
        Bundle info = answers.get(0);
        assertEquals("1", info.getString("emailEffectiveState"));
        assertEquals("1", info.getString("googleEffectiveState"));
        assertEquals("0", info.getString("facebookEffectiveState"));
        assertEquals("-1", info.getString("telEffectiveState"));

        h.shell.fetchUserRedDotInformation(listener);
        h.await("the red dot", () -> answers.size() == 2);
        assertEquals(true, answers.get(1).getBoolean("hasRedDot"));
        Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
        UserInformationBindingActivity screen = TestAccounts.openNext(h, UserInformationBindingActivity.class);
        View facebook = screen.findViewById(screen.getResources().getIdentifier("gs_id_layout_bind_facebook", "id", screen.getPackageName()));
        h.await("the channels to link", () -> facebook.getVisibility() == View.VISIBLE);
        h.shell.fetchUserRedDotInformation(listener);
        h.await("the red dot", () -> answers.size() == 3);
        assertEquals(false, answers.get(2).getBoolean("hasRedDot"));
    }

    @Test
    public void userMessagesTellWhetherAnUnreadMessageWaits() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "bind@example.com");
        h.shell.fetchUserMessages(listener);
        h.await("the first answer", () -> answers.size() == 1);
        UserCenterRoutes.postMessage(h.backend, account.uid, "Maintenance on Friday");
        h.shell.fetchUserMessages(listener);
        h.await("the second answer", () -> answers.size() == 2);
        assertEquals(false, answers.get(0).getBoolean("hasUnreadMessages"));
        assertEquals(true, answers.get(1).getBoolean("hasUnreadMessages"));
    }
}
