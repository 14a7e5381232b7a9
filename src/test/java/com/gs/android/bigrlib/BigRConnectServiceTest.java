package com.gs.android.bigrlib;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.callbacklistener.CallbackListener;
import com.gs.android.base.callbacklistener.GsGameSdkError;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.kakao.sdk.user.UserApiClient;
import com.standin.backend.Accounts;
import com.standin.backend.ServiceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigRConnectServiceTest {

    /** Records the listener's answers as "success" or "error:code". */
    private static final class Answers implements CallbackListener {
        final List<String> outcomes = new ArrayList<>();

        @Override
        public void onSuccess(Bundle bundle) {
            outcomes.add("success");
        }

        @Override
        public void onError(GsGameSdkError error) {
            outcomes.add("error:" + error.getErrorCode());
        }

        @Override
        public void onFailed(GsGameSdkError error) {
            outcomes.add("failed:" + error.getErrorCode());
        }
    }

    @Test
    public void thePremiumCustomerFlagFollowsTheAccountsTier() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "whale@example.com");
        List<String> flags = new ArrayList<>();
        JalnoVelListener listener = new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                flags.add(bundle.getString("collect_flag"));
            }

            @Override
            public void onFailed(JalnoVelError error) {
                flags.add("failed:" + error.getCode());
            }

            @Override
            public void onError(JalnoVelError error) {
                flags.add("error:" + error.getCode());
            }
        };

        h.shell.getPremiumCustomer(listener);
        h.await("the tier", () -> flags.size() == 1);
        ServiceRoutes.state(h.backend).whales.add(account.uid);
        h.shell.getPremiumCustomer(listener);
        h.await("the tier again", () -> flags.size() == 2);

        assertEquals("false", flags.get(0));
        assertEquals("true", flags.get(1));
    }

    @Test
    public void connectingBindsKakaoOrOpensTheLineLiffPage() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "vip@example.com");
        Answers answers = new Answers();

        UserApiClient.getInstance().setNextAccount("k-vip");
        HashMap<String, String> kakao = new HashMap<>();
        kakao.put("channelType", "kakao");
        kakao.put("scenario", "vip");
        GameSDK.getInstance().connectPremiumCustomer(h.activity, kakao, answers);
        h.await("the Kakao bind", () -> answers.outcomes.size() == 1);
        assertEquals("success", answers.outcomes.get(0));
        assertEquals("k-vip", account.sns.get("kakao"));

        HashMap<String, String> line = new HashMap<>();
        line.put("channelType", "line");
        line.put("scenario", "vip");
        GameSDK.getInstance().connectPremiumCustomer(h.activity, line, answers);
        h.await("LINE missing", () -> answers.outcomes.size() == 2);
        assertEquals("error:810001", answers.outcomes.get(1));
        assertEquals("https://www.line.me/tw/", h.nextStartedActivity().getDataString());

        PackageInfo lineApp = new PackageInfo();
        lineApp.packageName = "jp.naver.line.android";
        shadowOf(h.app.getPackageManager()).installPackage(lineApp);
        GameSDK.getInstance().connectPremiumCustomer(h.activity, line, answers);
        h.await("the LIFF page", () -> answers.outcomes.size() == 3);
        assertEquals("success", answers.outcomes.get(2));
        Intent liff = h.nextStartedActivity();
        assertEquals("jp.naver.line.android", liff.getPackage());
        assertTrue(liff.getDataString(), liff.getDataString().startsWith("https://liff.line.me/2000000001-vip?game_id="));
        assertTrue(liff.getDataString(), liff.getDataString().contains("&uid=" + account.uid));
    }
}
