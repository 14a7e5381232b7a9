package com.global.sdk;

import com.standin.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start command of README.md (not a test: the normal test run skips it): starts the stand-in
 * backend and MainActivity, agrees to the game terms the SDK shows, and prints what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppHarness h = AppHarness.startToTerms();
        System.out.println("Stand-in backend: " + h.backend.url());
        System.out.println("MainActivity started the SDK through " + h.shell.getClass().getName());
        System.out.println("The SDK shows: " + h.terms.getClass().getSimpleName() + " with " + h.termsShown() + " terms");
        if (!h.terms.isFinishing()) {
            System.out.println("Agreeing to the terms");
            h.agreeTerms();
        }
        h.await("init's result", () -> !"Starting".contentEquals(h.activity.getStatus()));
        System.out.println("Init result: " + h.activity.getStatus());
        Set<String> paths = new LinkedHashSet<>();
        for (StandInBackend.Call call : h.backend.calls.toArray(new StandInBackend.Call[0])) {
            paths.add(call.path);
        }
        System.out.println("Server calls: " + paths);
    }
}
