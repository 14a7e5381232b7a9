package com.global.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;
import com.jalnovel.android.main.shell.callback.InitListener;

/**
 * The game's screen: starts the SDK through the platform shell and hands the shell every
 * lifecycle call. It shows the result of init.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private SimpleGameSdkImpl mGameSdk;
    private TextView mStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatusView = new TextView(this);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setText("Starting");
        setContentView(mStatusView);

        mGameSdk = (SimpleGameSdkImpl) JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
        mGameSdk.init(this, new InitListener() {
            @Override
            public void onSuccess() {
                showStatus("SDK ready");
            }

            @Override
            public void onFailed(JalnoVelError error) {
                showStatus("SDK init failed: " + error.getCode() + " " + error.getMessage());
            }
        });
        mGameSdk.onCreate(this, savedInstanceState);
    }

    private void showStatus(String status) {
        Log.i(TAG, status);
        mStatusView.setText(status);
    }

    /** What the screen shows: the result of init once it has come. */
    public CharSequence getStatus() {
        return mStatusView.getText();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameSdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mGameSdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        mGameSdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mGameSdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mGameSdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGameSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGameSdk.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mGameSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mGameSdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGameSdk.onSaveInstanceState(this, outState);
    }
}
