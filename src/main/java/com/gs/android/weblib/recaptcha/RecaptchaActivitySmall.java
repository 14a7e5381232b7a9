package com.gs.android.weblib.recaptcha;

/**
 * The small human check window (RecaptchaWindType.SMALL).
 */
public class RecaptchaActivitySmall extends RecaptchaActivity {

    @Override
    protected float windowScale() {
        return 0.6f;
    }
}
