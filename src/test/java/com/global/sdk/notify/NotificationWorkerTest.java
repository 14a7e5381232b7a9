package com.global.sdk.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.global.sdk.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {

    @Test
    public void postedNotificationOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Data input = new Data.Builder().putString("title", "Energy full").putString("content", "Come back").build();

        ListenableWorker.Result result = new NotificationWorker(app, new WorkerParameters(input)).doWork();

        assertTrue(result instanceof ListenableWorker.Result.Success);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("com.drabevan.cn"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Energy full", shadowOf(notification).getContentTitle());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void receiverReopensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // Explicit, as to a receiver without intent filters: it arrives only if the manifest registers it.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, NotifivationReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }
}
