package com.gs.android.anonymous;

import android.content.Intent;

import com.global.sdk.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoogleEvaluateServiceImplTest {

    @Test
    public void askingForAReviewOpensTheGamesPageInThePlayStore() throws Exception {
        AppHarness h = AppHarness.start();

        h.shell.redirectToStoreAndRequestReview(h.activity);

        Intent store = h.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + h.app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
