package com.base.commonlib.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts from any thread. init(context) gives a Config whose apply() sets the look; before
 * init, or for an empty text, nothing is shown.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context sContext;
    private static int sBgColor;
    private static boolean sHasBgColor;
    private static int sGravity = Gravity.BOTTOM;
    private static boolean sAllowQueue = true;
    private static Toast sLast;

    public static Config init(Context context) {
        return new Config(context);
    }

    public static void showToast(final String text) {
        if (sContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(String text) {
        // Without a queue, a new toast replaces the one on screen.
        if (!sAllowQueue && sLast != null) {
            sLast.cancel();
        }
        Toast toast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(sGravity, 0, 0);
        View view = toast.getView();
        if (sHasBgColor && view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(sBgColor, PorterDuff.Mode.SRC_IN);
        }
        toast.show();
        sLast = toast;
    }

    /**
     * Toast settings, taken on apply().
     */
    public static class Config {
        private final Context context;
        private Integer bgColor;
        private int gravity = Gravity.BOTTOM;
        private boolean allowQueue = true;

        private Config(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Config setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Config setAllowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            sContext = context;
            sHasBgColor = bgColor != null;
            sBgColor = bgColor == null ? 0 : bgColor;
            sGravity = gravity;
            sAllowQueue = allowQueue;
        }
    }
}
