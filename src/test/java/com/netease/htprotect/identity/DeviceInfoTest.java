package com.netease.htprotect.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void identifierIsReadOffTheMainThreadOnceAndThenKept() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ProviderIdCache.instance = null;
        shadowOf(app.getContentResolver()).setCursor(new ProviderRow("device-id-1", 0, 0L));

        try {
            DeviceInfo.getIdentifier(app);
            fail("read on the main thread");
        } catch (IllegalArgumentException expected) {
        }

        final String[] read = new String[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                read[0] = DeviceInfo.getIdentifier(app);
            }
        });
        worker.start();
        worker.join();
        assertEquals("device-id-1", read[0]);

        // Resolved once: a later read, even on the main thread, answers the same without asking again.
        shadowOf(app.getContentResolver()).setCursor(new ProviderRow("device-id-2", 0, 0L));
        assertEquals("device-id-1", DeviceInfo.getIdentifier(app));
    }
}
