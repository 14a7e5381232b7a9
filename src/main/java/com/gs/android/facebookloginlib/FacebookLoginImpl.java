/*
 * Implements the Facebook login service with an empty init and a logout that runs
 * LoginManager.logOut on a new thread, only when a current, unexpired access token exists;
 * exceptions are printed, not thrown.
 */
package com.gs.android.facebookloginlib;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.gs.android.base.service.IFacebookLoginService;

public class FacebookLoginImpl implements IFacebookLoginService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void facebookLoginOut() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !accessToken.isExpired()) {
                // The thread is not joined, so the logout may complete after this method returns.
                new Thread(() -> {
                    try {
                        LoginManager.getInstance().logOut();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
