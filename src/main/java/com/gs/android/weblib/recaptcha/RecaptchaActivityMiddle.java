package com.gs.android.weblib.recaptcha;

/**
 * The middle human check window (RecaptchaWindType.MIDDLE).
 */
public class RecaptchaActivityMiddle extends RecaptchaActivity {

    @Override
    protected float windowScale() {
        return 0.75f;
    }
}
