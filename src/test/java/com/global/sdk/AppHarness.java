package com.global.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.common.GameSDKImpl;
import com.gs.android.menu.PreLoginContractsActivity;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.User;
import com.standin.backend.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a player does, for tests: the stand-in backend, then MainActivity under
 * Robolectric, whose init goes through the shell and GameSDK to the game terms screen.
 * {@link #start()} agrees to the terms; {@link #startToTerms()} stops at them. Screens that the SDK
 * opens are recorded as started intents; {@link #open} builds one.
 */
public final class AppHarness {

    private static final long TIMEOUT_MS = 15000;

    public final Application app;
    public final StandInBackend backend;
    public final ActivityController<MainActivity> main;
    public final MainActivity activity;
    /** The platform shell the game calls (com.game.platform0421.stub.GameSdkImpl). */
    public final SimpleGameSdkImpl shell;
    /** Receives the shell's account results; give it as PayListener to record pay results. */
    public final Recorder recorder = new Recorder();
    /** The game terms screen of this start, while it is up. */
    public PreLoginContractsActivity terms;

    private AppHarness() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = StandInBackend.startFor(app);
        newProcess();
        shell = (SimpleGameSdkImpl) JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        shell.setUserListener(recorder);
        terms = open(PreLoginContractsActivity.class, termsStarted());
        await("the terms to load", () -> terms.isFinishing() || termsShown() > 0);
    }

    /**
     * The terms screen that this start opened. A server answer that an earlier test left in
     * flight can arrive on the shared main looper while MainActivity starts and open a screen of
     * its own (its announcement): such screens are dropped.
     */
    private Intent termsStarted() {
        Intent[] terms = new Intent[1];
        await("the terms screen to start", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (PreLoginContractsActivity.class.getName().equals(next.getComponent().getClassName())) {
                    terms[0] = next;
                }
            }
            return terms[0] != null;
        });
        return terms[0];
    }

    /** A start through the terms screen, agreed: init has succeeded. */
    public static AppHarness start() throws Exception {
        AppHarness harness = startToTerms();
        if (!harness.terms.isFinishing()) {
            harness.agreeTerms();
        }
        harness.await("init to succeed", () -> "SDK ready".contentEquals(harness.activity.getStatus()));
        return harness;
    }

    /** A start that stops at the game terms screen (already finished when nothing is to be agreed). */
    public static AppHarness startToTerms() throws Exception {
        return new AppHarness();
    }

    public void agreeTerms() {
        this.<Button>termsView("gs_id_pre_login_btn_agree").performClick();
        idle();
    }

    public void refuseTerms() {
        this.<Button>termsView("gs_id_pre_login_btn_refuse").performClick();
        idle();
    }

    /** How many terms the terms screen shows. */
    public int termsShown() {
        return this.<ViewGroup>termsView("gs_id_pre_login_terms_container").getChildCount();
    }

    private <V extends View> V termsView(String id) {
        return terms.findViewById(terms.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /** The next screen the app started, waiting for it. */
    public Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        await("a screen to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the screen of a started intent. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers come from other threads). */
    public void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric keeps static state between tests of one JVM, where a device starts a new
     * process: the SDK's once-per-process setup is made to run again, against this test's app.
     */
    static void newProcess() throws Exception {
        Field isInit = GameSDKImpl.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(GameSDKImpl.getInstance(), false);
        CommonActivityUtils.setCurrentActivity(null);
        CommonActivityUtils.setResumedActivity(null);
    }

    /** Records what the shell reports, as "event:detail" lines in order. */
    public static final class Recorder implements UserListener, PayListener {
        public final List<String> events = new ArrayList<>();
        public User user;
        public JalnoVelError error;

        @Override
        public void onLoginSuccess(User user) {
            this.user = user;
            events.add("login:" + (user != null ? user.userId : null));
        }

        @Override
        public void onLoginFailed(JalnoVelError error) {
            this.error = error;
            events.add("loginFailed:" + error.getCode());
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onUserUpgrade(User user) {
            this.user = user;
            events.add("upgrade:" + (user != null ? user.userId : null));
        }

        @Override
        public void onAccountInvalid() {
            events.add("accountInvalid");
        }

        @Override
        public void onSwitchAccount() {
            events.add("switchAccount");
        }

        @Override
        public void onUserCenterClosed(boolean logged) {
            events.add("userCenterClosed:" + logged);
        }

        @Override
        public void onExit() {
            events.add("exit");
        }

        @Override
        public void onSuccess(PayResult payResult) {
            events.add("pay");
        }

        @Override
        public void onFailed(JalnoVelError error) {
            this.error = error;
            events.add("payFailed:" + error.getCode());
        }
    }
}
