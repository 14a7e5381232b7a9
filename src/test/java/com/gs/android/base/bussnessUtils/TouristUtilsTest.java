package com.gs.android.base.bussnessUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TouristUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String cachedKey(String appId) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        new TouristUtils().getCachedTouristAccessKey(activity, appId, result::set);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void theGuestKeyIsKeptPerAppIdUntilDeleted() throws InterruptedException {
        TouristUtils touristUtils = new TouristUtils();
        touristUtils.saveTouristAccessKey(activity, "1001", "guest-key-1");
        touristUtils.saveTouristAccessKey(activity, "2002", "guest-key-2");

        assertEquals("guest-key-1", cachedKey("1001"));
        touristUtils.deleteCachedTouristAccessKey(activity, "1001");
        assertEquals("", cachedKey("1001"));
        assertEquals("guest-key-2", cachedKey("2002"));
    }
}
