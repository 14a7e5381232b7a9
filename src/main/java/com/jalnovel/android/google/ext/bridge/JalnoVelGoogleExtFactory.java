package com.jalnovel.android.google.ext.bridge;

import android.util.Log;

import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;

/**
 * Supplies the platform's shell implementation. It is created by class name, once, so the
 * JalnoVelGoogleExt facade and the app's start share the same instance.
 */
public class JalnoVelGoogleExtFactory {

    private static final String TAG = "JalnoVelGoogleExtFactory";

    /** The implementation this platform build ships. */
    private static final String REAL_GAME_SDK = "com.game.platform0421.stub.GameSdkImpl";

    private static final JalnoVelGoogleExtFactory sInstance = new JalnoVelGoogleExtFactory();

    private IJalnoVelGoogleExt mRealGameSdk;

    private JalnoVelGoogleExtFactory() {
    }

    public static JalnoVelGoogleExtFactory getInstance() {
        return sInstance;
    }

    /**
     * Creates the implementation on the first call and returns that same instance afterwards.
     * Returns null when the class can't be created; a later call tries again.
     */
    public synchronized IJalnoVelGoogleExt getRealGameSdk() {
        if (mRealGameSdk == null) {
            try {
                mRealGameSdk = (IJalnoVelGoogleExt) Class.forName(REAL_GAME_SDK).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot create " + REAL_GAME_SDK, e);
            }
        }
        return mRealGameSdk;
    }
}
