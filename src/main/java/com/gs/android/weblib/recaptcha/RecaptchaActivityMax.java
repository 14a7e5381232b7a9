package com.gs.android.weblib.recaptcha;

/**
 * The max human check window (RecaptchaWindType.MAX).
 */
public class RecaptchaActivityMax extends RecaptchaActivity {

    @Override
    protected float windowScale() {
        return 0.9f;
    }
}
