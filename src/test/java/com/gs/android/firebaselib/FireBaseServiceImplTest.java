package com.gs.android.firebaselib;

import com.global.sdk.AppHarness;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FireBaseServiceImplTest {

    @Test
    public void aCrashlyticsLogGoesWithTheNextReport() throws Exception {
        AppHarness h = AppHarness.start();

        JalnoVelGoogleExt.getInstance().crashlyticsLog("boss fight started");
        JalnoVelGoogleExt.getInstance().crashlyticsRecordException(new IllegalStateException("boss stuck"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        String report = logs.get(logs.size() - 1).msg;
        assertTrue(report, report.startsWith("non-fatal java.lang.IllegalStateException: boss stuck"));
        assertTrue(report, report.contains("sdk_udid=") && report.contains("boss fight started"));
    }
}
