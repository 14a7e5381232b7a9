package com.netease.htprotect.identity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdUpdateReceiverTest {

    @Test
    public void cachedValueIsKeptUntilTheUpdateBroadcastExpiresIt() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderIdCache.instance = null;
        ProviderIdCache cache = ProviderIdCache.getInstance();
        long inAnHour = System.currentTimeMillis() + 3600000L;

        shadowOf(app.getContentResolver()).setCursor(new ProviderRow("device-id-1", 0, inAnHour));
        assertEquals("device-id-1", cache.resolveValue(app, cache.secondCache));
        shadowOf(app.getContentResolver()).setCursor(new ProviderRow("device-id-2", 0, inAnHour));
        assertEquals("device-id-1", cache.resolveValue(app, cache.secondCache));

        // The ID service's update; its action, extras and permission are hidden strings ("" in this build).
        shadowOf(app).grantPermissions("");
        app.sendBroadcast(new Intent("").putExtra("", ""));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("device-id-2", cache.resolveValue(app, cache.secondCache));
    }
}
