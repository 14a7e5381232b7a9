package com.gs.android.base.openapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAppUtilsTest {

    @Test
    public void aMissingAppFallsBackToTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        OpenAppUtils.openThirdApp(app, "com.example.notinstalled", "https://example.com/page");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());

        OpenAppUtils.openThirdApp(app, "line://msg/text/hi", "https://example.com/page");
        assertEquals("line://msg/text/hi", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
