package com.gs.android.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.global.sdk.AppHarness;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelperV2;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the login tests share: opening the next screen of a kind, a quick login, the welcome bar.
 */
public final class LoginSteps {

    private LoginSteps() {
    }

    /**
     * Builds the next started screen of this type; screens of other kinds started meanwhile (an
     * announcement after a login ...) are passed over.
     */
    public static <T extends Activity> T open(AppHarness h, Class<T> type) {
        Intent[] found = new Intent[1];
        h.await("the " + type.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(h.app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return h.open(type, found[0]);
    }

    /** This device's guest logs in by quick login; gives its uid. */
    public static String quickLogin(AppHarness h) {
        h.recorder.user = null;
        new TouristLoginHelperV2(h.activity).touristLoginV2();
        h.await("quick login", () -> h.recorder.user != null);
        return h.recorder.user.userId;
    }

    /** The welcome bar opens and shows for its three seconds. */
    public static WelcomeActivity welcomeBar(AppHarness h) {
        WelcomeActivity welcome = open(h, WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return welcome;
    }
}
