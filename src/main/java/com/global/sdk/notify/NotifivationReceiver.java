/*
 * Receiver that, for any broadcast delivered to it, brings MainActivity up in a new task and
 * clears activities above an existing instance.
 */
package com.global.sdk.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.global.sdk.MainActivity;

public class NotifivationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotifivationReceiver", "Notification clicked");
        Intent activityIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the receiver's context is not an activity.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(activityIntent);

    }
}
