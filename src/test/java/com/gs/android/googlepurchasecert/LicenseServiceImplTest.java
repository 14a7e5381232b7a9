package com.gs.android.googlepurchasecert;

import com.global.sdk.AppHarness;
import com.gs.android.base.service.ILicenseCheckerCallback;
import com.gs.android.base.service.LicenseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenseServiceImplTest {

    @Test
    public void loginStopsAtTheLicenceRefusal() throws Exception {
        AppHarness h = AppHarness.start();
        assertTrue("the server's licence switch is on", com.gs.android.base.config.GameModel.sdkConfig.getConfigEnablePvgCheck());
        assertTrue(LicenseService.INSTANCE.shouldCheckLicense());

        h.shell.login(h.activity);
        h.idle();
        // This build carries no licence key, so the check refuses before asking any server.
        assertEquals("missing public key", ShadowToast.getTextOfLatestToast());
        assertNull("no login screen", shadowOf(h.app).getNextStartedActivity());
        assertTrue(h.recorder.events.isEmpty());

        List<String> answers = new ArrayList<>();
        LicenseService.INSTANCE.doCheck(null, new ILicenseCheckerCallback() {
            @Override
            public void allow(int errorCode, String signedData) {
                answers.add("allow");
            }

            @Override
            public void dontAllow(int errorCode) {
                answers.add("dontAllow " + errorCode);
            }

            @Override
            public void applicationError(int errorCode) {
                answers.add("error " + errorCode);
            }
        });
        h.idle();
        assertEquals("[error 7]", answers.toString());
    }
}
