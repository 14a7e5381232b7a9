package com.gs.android.base.featureflags;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.featureflag.FeatureFlagsAPI;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's feature flags: fetched once at start from the flag server (Host.featureFlagsHost),
 * read through FeatureFlagWrapper. Switches are "1" for on. The look of the SDK screens follows
 * two kinds of flags: "themeColor" ("#RRGGBB") recolours buttons, inputs, check boxes and marks,
 * and an image key (e.g. "logoIcon") holds the URL of a picture that replaces the built-in one.
 * Without those flags the screens keep their own look.
 */
public class FeatureFlagsManager {

    private static final String TAG = "FeatureFlagsManager";

    private static final String REQUEST_PATH = "/feature-flag/api/v1/flags";

    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_REGISTER_WITH_EMAIL_CODE = "register_with_email_code";
    private static final String KEY_EMAIL_VERIFY_CODE_REGISTRATION = "email_verify_code_registration";
    private static final String KEY_SKIP_QUICK_LOGIN = "skip_quick_login";
    private static final String KEY_ENABLE_ARP = "enable_arp";
    private static final String KEY_REPORT_GAME_RESERVATION = "report_game_reservation";
    private static final String KEY_CONTRACTS_TIMEOUT = "contracts_timeout";

    /**
     * Milliseconds the post-login agreement request may take, unless a flag says otherwise.
     */
    private static final long DEFAULT_CONTRACTS_TIMEOUT = 10000L;

    private static final float DEFAULT_RADIUS_DP = 4F;

    private static volatile FeatureFlagsManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FeatureFlagsManager getInstance() {
        if (instance == null) {
            synchronized (FeatureFlagsManager.class) {
                if (instance == null) {
                    instance = new FeatureFlagsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the flags for this game, device and user. Until the answer arrives, the flags of
     * the last run are used.
     */
    public void init() {
        Context context = GameModel.getApplicationContext();
        if (!(context instanceof Application) || TextUtils.isEmpty(Host.featureFlagsHost)) {
            LogUtils.d(TAG, "init skipped: no application or no flag host");
            return;
        }
        User user = UserModel.getInstance().getUser();
        FeatureFlagsAPI.getInstance().init((Application) context, Host.featureFlagsHost, REQUEST_PATH,
                GameModel.getUdid(), GameModel.getBrand(), GameModel.getModel(), GameModel.getPfVer(),
                user != null ? user.getUid() : "", GameModel.getAppId(), GameModel.getChannelId(),
                GameModel.getCurrentPlatform().getFeatureFlagProductId(), PlatformConstant.getSdkVersion(), null);
    }

    private boolean isOn(String key, boolean defaultValue) {
        return "1".equals(FeatureFlagWrapper.getString(key, defaultValue ? "1" : "0"));
    }

    /**
     * Registration asks for an email code first (the v3 screens).
     */
    public boolean isRegisterWithEmailCode() {
        return isOn(KEY_REGISTER_WITH_EMAIL_CODE, false);
    }

    public boolean isEmailVerifyCodeRegistration() {
        return isOn(KEY_EMAIL_VERIFY_CODE_REGISTRATION, false);
    }

    public boolean isQuickLoginSkip() {
        return isOn(KEY_SKIP_QUICK_LOGIN, false);
    }

    /**
     * Collect the LAN neighbour table after login.
     */
    public boolean isEnableArp() {
        return isOn(KEY_ENABLE_ARP, false);
    }

    public boolean isCanReportGameReservationEvent() {
        return isOn(KEY_REPORT_GAME_RESERVATION, true);
    }

    public long getContractsTimeout() {
        long timeout = FeatureFlagWrapper.getInt(KEY_CONTRACTS_TIMEOUT, (int) DEFAULT_CONTRACTS_TIMEOUT);
        return timeout > 0 ? timeout : DEFAULT_CONTRACTS_TIMEOUT;
    }

    /**
     * The theme colour, or null when the flag is absent or not a colour.
     */
    private Integer themeColor() {
        String value = FeatureFlagWrapper.getString(KEY_THEME_COLOR, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            LogUtils.d(TAG, "not a colour: " + value);
            return null;
        }
    }

    private static GradientDrawable rounded(View view, int fillColor, int strokeColor, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                view.getResources().getDisplayMetrics()));
        if (strokeColor != Color.TRANSPARENT) {
            drawable.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)), strokeColor);
        }
        return drawable;
    }

    /**
     * The main action of a screen: filled with the theme colour.
     */
    public void updateActivelyButtonStyle(TextView view) {
        updateActivelyButtonStyle(view, DEFAULT_RADIUS_DP);
    }

    /**
     * @param radiusDp corner radius of the button's shape, in dp
     */
    public void updateActivelyButtonStyle(TextView view, float radiusDp) {
        Integer color = themeColor();
        if (view != null && color != null) {
            view.setBackground(rounded(view, color, Color.TRANSPARENT, radiusDp));
        }
    }

    /**
     * The email entry of the upgrade menu, styled like a main action.
     */
    public void updateActivelyLoginEmailButtonStyle(View view) {
        Integer color = themeColor();
        if (view != null && color != null) {
            view.setBackground(rounded(view, color, Color.TRANSPARENT, DEFAULT_RADIUS_DP));
        }
    }

    /**
     * A secondary action: outlined and written in the theme colour.
     */
    public void updateNegativeButtonStyle(TextView view) {
        Integer color = themeColor();
        if (view != null && color != null) {
            view.setBackground(rounded(view, Color.TRANSPARENT, color, DEFAULT_RADIUS_DP));
            view.setTextColor(color);
        }
    }

    /**
     * An input: its cursor handle and selection take the theme colour.
     */
    public void updateEditTextViewStyle(EditText editText) {
        Integer color = themeColor();
        if (editText != null && color != null) {
            editText.setHighlightColor(color);
            editText.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * A link-like text (e.g. "send again"), written in the theme colour.
     */
    public void updateTextViewColor(TextView textView) {
        Integer color = themeColor();
        if (textView != null && color != null) {
            textView.setTextColor(color);
        }
    }

    public void updateCheckBox(CheckBox checkBox) {
        Integer color = themeColor();
        if (checkBox != null && color != null) {
            checkBox.setButtonTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * The "last login" mark on a login entry, filled with the theme colour.
     */
    public void updateLastLoginTextViewBackground(TextView textView) {
        Integer color = themeColor();
        if (textView != null && color != null) {
            textView.setBackground(rounded(textView, color, Color.TRANSPARENT, DEFAULT_RADIUS_DP));
        }
    }

    /**
     * Replaces the picture with the one the flag's URL points at, once it has loaded.
     */
    public void updateImageSource(ImageView imageView, String key) {
        if (imageView == null) {
            return;
        }
        loadImage(key, bitmap -> imageView.setImageBitmap(bitmap));
    }

    /**
     * Replaces the left drawable of the text with the picture the flag's URL points at, sized to
     * the current one.
     */
    public void updateTvLeftDrawable(TextView textView, String key) {
        if (textView == null) {
            return;
        }
        loadImage(key, bitmap -> {
            Drawable[] drawables = textView.getCompoundDrawablesRelative();
            Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
            if (drawables[0] != null) {
                drawable.setBounds(drawables[0].getBounds());
            } else {
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            textView.setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3]);
        });
    }

    private interface ImageTarget {
        void onLoaded(Bitmap bitmap);
    }

    private void loadImage(String key, ImageTarget target) {
        final String url = FeatureFlagWrapper.getString(key, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CacheThreadPoolManager.getInstance().addTask(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) {
                mainHandler.post(() -> target.onLoaded(bitmap));
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "image not loaded: " + url + " " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
