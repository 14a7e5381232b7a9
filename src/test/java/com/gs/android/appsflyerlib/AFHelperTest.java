package com.gs.android.appsflyerlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.global.sdk.AppHarness;
import com.gs.android.base.config.GameModel;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AFHelperTest {

    @Test
    public void aReferralLinkTheGameGetsComesBackAsTheReferralWhenOpened() throws Exception {
        AppHarness h = AppHarness.start();
        // Agreeing to the game terms started AppsFlyer, which keeps its id in the game model.
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(h.app), GameModel.getAppsFlyerUID());
        Answers link = new Answers();
        Answers referral = new Answers();
        h.shell.setReferralReceivedListener(referral);
        HashMap<String, String> params = new HashMap<>();
        params.put("inviter_role", "r-77");

        h.shell.getShareForReferralLinkWithHost("https://game.example", params, link);
        h.await("the referral link", () -> !link.bundles.isEmpty());
        Uri url = Uri.parse(link.bundles.get(0).getString("referral_link"));
        assertEquals("gsinvite", url.getLastPathSegment());
        assertEquals("r-77", url.getQueryParameter("inviter_role"));
        assertEquals(h.app.getPackageName() + "://", url.getQueryParameter("af_dp"));

        AppsFlyerLib.getInstance().performOnDeepLinking(new Intent(Intent.ACTION_VIEW, url), h.activity);
        h.await("the referral", () -> !referral.bundles.isEmpty());
        assertEquals("r-77", referral.bundles.get(0).getString("inviter_role"));
        assertTrue(link.errors.isEmpty() && referral.errors.isEmpty());
    }

    private static final class Answers implements JalnoVelListener {
        final List<Bundle> bundles = new ArrayList<>();
        final List<JalnoVelError> errors = new ArrayList<>();

        @Override
        public void onSuccess(Bundle bundle) {
            bundles.add(bundle);
        }

        @Override
        public void onFailed(JalnoVelError error) {
            errors.add(error);
        }

        @Override
        public void onError(JalnoVelError error) {
            errors.add(error);
        }
    }
}
