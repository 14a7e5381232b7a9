package com.drabevan.foundation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVibrator;

/** The plugin entry a Unity game calls, with the game's activity set as Unity sets it. */
@RunWith(RobolectricTestRunner.class)
public class FoundationMethodTest {

    private Activity game;

    @Before
    public void gameRuns() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
    }

    @Test
    public void vibrateReachesTheSystemVibrator() {
        ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));

        FoundationMethod.Vibrate(120);
        assertTrue(vibrator.isVibrating());
        assertEquals(120, vibrator.getMilliseconds());

        FoundationMethod.StopVibrate();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void networkAndStorageAnswersDescribeTheDevice() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertEquals("0,13", FoundationMethod.GetNetworkInfo());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", FoundationMethod.GetNetworkInfo());

        ShadowStatFs.registerStats(game.getFilesDir(), 1000, 300, 200);
        assertEquals(200L * ShadowStatFs.BLOCK_SIZE, FoundationMethod.GetPersistentDataPathAvailableSpace());
    }
}
