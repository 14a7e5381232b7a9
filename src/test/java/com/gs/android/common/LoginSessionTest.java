package com.gs.android.common;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.loginrecordlib.LoginRecordActivity;
import com.gs.android.menu.LoginSteps;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    private final List<String> info = new ArrayList<>();

    @Test
    public void userInfoSwitchAndLogoutFollowTheSession() throws Exception {
        AppHarness h = AppHarness.start();
        String uid = LoginSteps.quickLogin(h);
        assertTrue(GameSDK.getInstance().isLogin());
        h.shell.getUserInfo(infoRecorder());
        assertEquals("user:" + uid, info.get(0));

        h.shell.switchUser(h.activity);
        assertFalse(GameSDK.getInstance().isLogin());
        LoginSteps.open(h, LoginRecordActivity.class);

        LoginSteps.quickLogin(h);
        h.shell.logout(h.activity);
        h.shell.logout(h.activity);
        assertFalse(GameSDK.getInstance().isLogin());
        h.shell.getUserInfo(infoRecorder());

        assertEquals(Arrays.asList("login:" + uid, "switchAccount", "login:" + uid, "logout"), h.recorder.events);
        assertEquals("failed:10", info.get(1));
    }

    private UserInfoListener infoRecorder() {
        return new UserInfoListener() {
            @Override
            public void onSuccess(User user) {
                info.add("user:" + user.userId);
            }

            @Override
            public void onFailed(JalnoVelError error) {
                info.add("failed:" + error.getCode());
            }
        };
    }
}
