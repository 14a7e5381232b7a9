package com.global.sdk;

import android.app.Application;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;

/**
 * The game's application: hands itself to the platform shell before any screen starts.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SimpleGameSdkImpl gameSdk = (SimpleGameSdkImpl) JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
        if (gameSdk != null) {
            gameSdk.onApplicationCreated(this);
        }
    }
}
