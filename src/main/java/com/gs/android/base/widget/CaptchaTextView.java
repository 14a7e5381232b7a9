package com.gs.android.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * The "send code" button of a captcha field. start() runs a 60 s count-down once a code is sent:
 * the button is greyed and disabled and shows the seconds left, then offers to resend.
 */
public class CaptchaTextView extends TextView {

    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long COUNTDOWN_INTERVAL = 1000;

    private CountDownTimer countDownTimer;
    private ColorStateList normalTextColors;

    public CaptchaTextView(Context context) {
        super(context);
    }

    public CaptchaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the count-down again from 60 s, also when one is running.
     */
    public void start() {
        cancelCountdown();
        if (normalTextColors == null) {
            normalTextColors = getTextColors();
        }
        setEnabled(false);
        setTextColor(ResourceUtil.getColor(getContext(), ResourceUtil.getColorId(getContext(), "gs_color_9499A0")));
        final String countdownFormat = getContext().getString(ResourceUtil.getStringId(getContext(), "gs_string_captcha_countdown"));
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded to the nearest second: 59,980 ms left shows "60s".
                setText(String.format(countdownFormat, (millisUntilFinished + 500) / 1000));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                setText(ResourceUtil.getStringId(getContext(), "gs_string_captcha_resend"));
                setTextColor(normalTextColors);
                setEnabled(true);
            }
        }.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A timer left running would keep this view and its screen alive.
        cancelCountdown();
        super.onDetachedFromWindow();
    }
}
