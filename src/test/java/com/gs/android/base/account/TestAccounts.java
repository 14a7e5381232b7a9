package com.gs.android.base.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.global.sdk.AppHarness;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.menu.WelcomeActivity;
import com.standin.backend.Accounts;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the sign-in and user-center tests: an account of the stand-in signed in on this device, the
 * screens the SDK opens, and the end of a login (the welcome bar, then the game's login result).
 */
public final class TestAccounts {

    private TestAccounts() {
    }

    /** A stand-in account (a guest, or one with this email), signed in here as a login leaves it. */
    public static Accounts.Account signIn(AppHarness h, boolean tourist, String email) {
        Accounts.Account account = Accounts.of(h.backend).create(tourist);
        account.email = email;
        User user = new User();
        user.setUid(account.uid);
        user.setAccessKey(account.accessKey);
        user.setuName(account.name);
        user.setLoginType(tourist ? 3 : 0);
        UserModel.getInstance().saveUser(user);
        return account;
    }

    /** Builds the next screen of this type that the app started, skipping others. */
    public static <T extends Activity> T openNext(AppHarness h, Class<T> type) {
        while (true) {
            Intent intent = h.nextStartedActivity();
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return h.open(type, intent);
            }
        }
    }

    /** Answers the screen an activity started for a result (a sign-in page) with this result. */
    public static void answer(AppHarness h, Activity activity, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        h.idle();
    }

    /** From a sign-in's success to the game's login result: the welcome bar shows, then reports. */
    public static void toLoginSuccess(AppHarness h) {
        int before = h.recorder.events.size();
        openNext(h, WelcomeActivity.class);
        h.await("the login result", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return h.recorder.events.size() > before;
        });
    }
}
