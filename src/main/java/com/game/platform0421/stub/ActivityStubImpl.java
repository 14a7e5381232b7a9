/*
 * Receives activity lifecycle events and forwards three of them to the GameSDK singleton: resume
 * reports the app online, pause reports it offline, and destroy reports teardown. The other
 * callbacks only write a debug log, and onCreate does nothing.
 */
package com.game.platform0421.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.utils.UniLogUtils;
import com.gs.android.GameSDK;

public class ActivityStubImpl {

    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    public void onStart(Activity activity) {
        UniLogUtils.d("ActivityStubImpl onStart");
    }

    public void onResume(Activity activity) {
        // This call is paired with appOffline in onPause. Android alternates resume and pause, so
        // online and offline reports stay balanced.
        GameSDK.getInstance().appOnline(activity);
        UniLogUtils.d("ActivityStubImpl onResume");
    }

    public void onPause(Activity activity) {
        GameSDK.getInstance().appOffline(activity);
        UniLogUtils.d("ActivityStubImpl onPause");
    }

    public void onRestart(Activity activity) {
        UniLogUtils.d("ActivityStubImpl onRestart");
    }

    public void onStop(Activity activity) {
        UniLogUtils.d("ActivityStubImpl onStop");
    }

    public void onDestroy(Activity activity) {
        GameSDK.getInstance().appDestroy(activity);
        UniLogUtils.d("ActivityStubImpl onDestroy");
    }

    /**
     * The request code, result code and intent are not forwarded; only a log line is written.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UniLogUtils.d("ActivityStubImpl onActivityResult");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        UniLogUtils.d("ActivityStubImpl onSaveInstanceState");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        UniLogUtils.d("ActivityStubImpl onNewIntent");
    }
}
