package com.gs.android.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CaptchaTextViewTest {

    @Test
    public void countsDownSixtySecondsThenOffersResend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaTextView captcha = new CaptchaTextView(activity, null);

        captcha.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(captcha.isEnabled());
        assertEquals("60s", captcha.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("35s", captcha.getText().toString());
        assertFalse(captcha.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertEquals("Resend", captcha.getText().toString());
        assertTrue(captcha.isEnabled());
    }
}
