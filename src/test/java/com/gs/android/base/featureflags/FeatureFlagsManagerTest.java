package com.gs.android.base.featureflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.standin.backend.FeatureFlagRoutes;
import com.standin.backend.StandInBackend;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsManagerTest {

    /** The stand-in lives as long as the test JVM: the flag goes back off for the tests after this one. */
    @After
    public void quickLoginBackOn() {
        FeatureFlagRoutes.setFlag(StandInBackend.get(), "skip_quick_login", "0");
    }

    @Test
    public void flagsFromTheFlagServerTurnSwitchesOnAndColourMainButtons() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInBackend backend = StandInBackend.startFor(activity);
        FeatureFlagRoutes.setFlag(backend, "skip_quick_login", "1");
        FeatureFlagRoutes.setFlag(backend, "themeColor", "#FF0000");
        Host.init(activity.getApplicationContext());
        GameModel.init(activity.getApplicationContext(), activity, "m1", "a1", "s1", "k1");
        FeatureFlagsManager manager = FeatureFlagsManager.getInstance();
        assertFalse(manager.isQuickLoginSkip());

        manager.init();
        long end = System.currentTimeMillis() + 10000;
        while (!manager.isQuickLoginSkip() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(manager.isQuickLoginSkip());
        List<StandInBackend.Call> calls = backend.callsTo("/feature-flag/api/v1/flags");
        assertEquals("a1", calls.get(calls.size() - 1).param("gameId"));

        Button button = new Button(activity);
        manager.updateActivelyButtonStyle(button);
        assertEquals(Color.RED, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
    }
}
