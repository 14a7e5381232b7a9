/*
 * Background WorkManager job that turns its input data into one system notification, which opens
 * MainActivity when tapped. doWork reads the "title" and "content" strings from the job's input
 * and passes them to showNotification. showNotification builds the tap PendingIntent, makes sure
 * the channel exists on API 26 and later, builds the notification on that channel and posts it
 * under a fixed id.
 */
package com.global.sdk.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.global.sdk.MainActivity;
import com.global.sdk.R;

public class NotificationWorker extends Worker {
    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("NotificationWorker", "Notification work is being executed");

        // getString returns null when the enqueuing code left a key out, and that null is passed
        // on to the builder unchanged.
        String title = getInputData().getString("title");
        String content = getInputData().getString("content");

        showNotification(title, content);

        // Success is returned no matter what the notification step did, so WorkManager never
        // retries this job; only an exception thrown from doWork would fail it.
        return Result.success();
    }

    private void showNotification(String title, String content) {
        Log.d("NotificationWorker", "Sending notification: " + title);
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntent;
        // From Android 12 (API 31) every PendingIntent must declare its mutability, hence
        // FLAG_IMMUTABLE there; older releases get FLAG_UPDATE_CURRENT, both with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }


        // On API 26 and later nothing is shown without the channel; creating it again is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("com.drabevan.cn",
                    getApplicationContext().getString(R.string.gs_notify_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id given here must match the one created just above, or on API 26+ the
        // notification is not shown.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(getApplicationContext(), "com.drabevan.cn")
                : new Notification.Builder(getApplicationContext());
        // setPriority only matters below API 26; from then on the channel's IMPORTANCE_DEFAULT
        // decides how the notification behaves.
        Notification notification = builder
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.iconsmall)
                .setLargeIcon(BitmapFactory.decodeResource(
                        getApplicationContext().getResources(), R.drawable.icon))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .build();

        // With the fixed id 0, each new notification from this worker replaces the previous one
        // instead of stacking.
        notificationManager.notify(0, notification);
    }
}
