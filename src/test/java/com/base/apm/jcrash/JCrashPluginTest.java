package com.base.apm.jcrash;

import android.app.Application;

import com.base.apm.plugin.PluginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JCrashPluginTest {

    @Test
    public void crashIsPassedOnAndReportedAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Map<String, String>> issues = new ArrayList<>();
        PluginListener listener = (tag, key, data) -> issues.add(data);
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            JCrashPlugin plugin = new JCrashPlugin();
            plugin.init(app, listener, false);
            plugin.start();
            IllegalStateException crash = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passedOn.get(0));
            assertTrue(issues.isEmpty());

            JCrashPlugin nextLaunch = new JCrashPlugin();
            nextLaunch.init(app, listener, false);
            nextLaunch.start();
            assertEquals(1, issues.size());
            assertEquals("java.lang.IllegalStateException", issues.get(0).get("exception"));
            assertEquals("boom", issues.get(0).get("message"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
