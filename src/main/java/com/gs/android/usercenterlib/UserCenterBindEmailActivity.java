package com.gs.android.usercenterlib;

import android.os.Bundle;

import com.gs.android.accountreg.activity.EmailRegistrationActivity;

/**
 * Binding an email to a guest account (route "/userCenter/UserCenterBindEmailActivity", from the
 * upgrade menu): the email registration screen in its guest-upgrade mode, which the menu's route
 * does not ask for with a touristUpgrade extra.
 */
public class UserCenterBindEmailActivity extends EmailRegistrationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("touristUpgrade", true);
        super.onCreate(savedInstanceState);
    }
}
