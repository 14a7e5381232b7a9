/*
 * Base activity that registers itself with ActivityManager in onCreate and unregisters in
 * onDestroy, creates one loading dialog per instance, and suppresses transition animations on
 * start and finish. setContentView shows either a logo image or a title text, depending on
 * GameModel.isHideLogo(). The logo-title helpers read the same flag and rely on setContentView
 * having already found the title view. Loading-dialog show and hide run on the UI thread and are
 * ignored once the activity is finishing or destroyed.
 */
package com.gs.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.bussnessUtils.LanguageUtils;
import com.gs.android.base.bussnessUtils.LoadProgressDialog;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.CustomClickListener;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.EditTextPaddingHelper;
import com.gs.android.base.utils.GsDialogUtil;
import com.gs.android.base.utils.ResourceUtil;

public class BaseActivity extends Activity {
    public Context mContext;
    /**
     * Starts true and is set to false only in finish(), so it stays true when the activity is
     * destroyed without going through this class's finish().
     */
    public boolean isPassiveKill = true;
    private TextView tvTitleLogo;
    /**
     * Shared listener that forwards each custom click to onCustomClicks, which subclasses
     * override; the default does nothing.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            onCustomClicks(v);
        }
    };


   private LoadProgressDialog mLoadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaseActivity.this;
        ActivityManager.getInstance().addActivity(this);

        //添加后，点击边缘不关闭系统Dialog
        this.setFinishOnTouchOutside(false);//设置点击边框外部自动关闭，设列为false
        // Created once per activity with this activity as context; showLoadingDialog,
        // hideLoadingDialog and onDestroy all act on this same instance.
        mLoadProgressDialog = GsDialogUtil.getInstance().getProgress(mContext);

    }



    public void onCustomClicks(View view) {}



    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Views are looked up by resource name, so a layout without these ids leaves them null and
        // the null checks below skip them; tvTitleLogo is kept for setLogoTitle.
        ImageView logoImageView = findViewById(ResourceUtil.getId(this, "gs_id_iv_logo"));
        tvTitleLogo = findViewById(ResourceUtil.getId(this, "gs_id_tv_title"));

        // The two visibilities are always opposite: with the logo hidden, the image is GONE and
        // the title text is VISIBLE; otherwise the reverse.
        int logoIconVisibility = GameModel.isHideLogo() ? View.GONE : View.VISIBLE;
        int logoTitleVisibility = GameModel.isHideLogo() ? View.VISIBLE : View.GONE;

        if (logoImageView != null) {
            logoImageView.setVisibility(logoIconVisibility);
            FeatureFlagsManager.getInstance().updateImageSource(logoImageView, "logoIcon");
        }

        if (tvTitleLogo != null) {
            tvTitleLogo.setVisibility(logoTitleVisibility);
        }
    }

    /**
     * set logo title text
     */
    protected void setLogoTitle(String title) {
        // Does nothing until setContentView has found a title view in the current layout.
        if (tvTitleLogo != null) {
            tvTitleLogo.setText(title);
        }
    }

    /**
     * init logo title view visibility and text
     */
    protected void initLogoTitleView(String title, View logoTitleView) {
        initLogoTitleView(title, logoTitleView, View.GONE);
    }

    /**
     * init logo title view visibility and text with custom hidden visibility
     */
    protected void initLogoTitleView(String title, View logoTitleView, int hideVisibility) {
        setLogoTitle(title);
        if (logoTitleView != null) {
            // hideVisibility lets callers pass INVISIBLE to keep the view's space instead of the
            // GONE default.
            logoTitleView.setVisibility(GameModel.isHideLogo() ? hideVisibility : View.VISIBLE);
        }
    }

    /**
     * update text size by logo hide status
     */
    protected void updateTextSizeByLogoState(android.widget.TextView textView,
                                             float sizeWhenHideLogo,
                                             float sizeWhenShowLogo) {
        if (textView != null) {
            // Sizes are in sp; for example, arguments 14 and 16 give 14sp when the logo is hidden
            // and 16sp when it is shown.
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,
                    GameModel.isHideLogo() ? sizeWhenHideLogo : sizeWhenShowLogo);
        }
    }

    /**
     * Returns early if either view is null; otherwise builds a padding helper from the reference
     * view and extraDp, binds it to the reference view's text changes, and applies it once right
     * away.
     */
    protected void initCaptchaInputViewPadding(android.widget.EditText editText,
                                               android.widget.TextView leftReferenceView,
                                               int extraDp) {
        if (editText == null || leftReferenceView == null) {
            return;
        }
        EditTextPaddingHelper helper = EditTextPaddingHelper.with(this)
                .editText(editText)
                .referenceView(leftReferenceView)
                .extraPaddingDp(extraDp)
                .build();
        helper.bindTextChangeListener(leftReferenceView);
        helper.apply();
    }





    public void showLoadingDialog() {
        try {
            // Posted to the UI thread so it can be called from background callbacks; the state
            // check sits inside the runnable because the activity may finish before it runs.
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The isShowing check makes repeated calls harmless.
                if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()) {
                    mLoadProgressDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        try {
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                    mLoadProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        // Dismisses this dialog before the window goes, closes the DialogUtils progress dialog and
        // destroys that singleton, then unregisters from ActivityManager before calling the
        // superclass.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
        DialogUtils.getInstance().closeProgressDialog();
        DialogUtils.destroyDialogUtils();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        isPassiveKill = false;
        // On API 29 and above, the window dim is cleared before finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            flagDimBehind();
        }
        super.finish();
        // no transition animation
        overridePendingTransition(0,0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // no transition animation
        overridePendingTransition(0,0);
    }

    public void finishAll() {
        // Delegates to ActivityManager, where each BaseActivity registers in onCreate and
        // unregisters in onDestroy.
        ActivityManager.getInstance().finishAllActivity();
    }


    /**
     * Removes the dim behind the window.
     */
    protected void flagDimBehind() {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // The dim amount is zeroed only when it is positive, but the flag is cleared in every
            // case; any exception is swallowed so that finish() still proceeds.
            if (params!= null&&params.dimAmount>0) {
                window.setDimAmount(0.0F);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
        }
    }

    /**
     * Resets the resource configuration to defaults so system settings such as font scale are ignored.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default Configuration (font scale 1.0 among its defaults) is pushed into the
        // Resources on every call, so measurements made through this activity see default values.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected int getScreenWidth() {
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation.
        LanguageUtils.translateLang(this);
    }

    public Context getContext(){
        return this;
    }
}
