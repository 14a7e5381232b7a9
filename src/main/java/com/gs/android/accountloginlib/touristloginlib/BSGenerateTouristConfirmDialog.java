/*
 * Confirmation dialog shown before a guest account is created. It inflates its layout and views by
 * resource name, wires confirm, cancel and an optional link to onClick, and reports the choice
 * through GenerateTouristConfirmListener. Without a listener, clicks only close the dialog. The
 * link stacks GuidTouristSelectCacheFileDialog on top, and dismiss closes that child first so it
 * does not outlive this dialog. Back key or outside-touch cancellation reaches the same cancel
 * callback as the cancel button, through OnCancelListener.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;

public class BSGenerateTouristConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Button btnConfirm;
    private Button btnCancel;
    private TextView tvMessage;
    private TextView tvSelectTourist;
    /**
     * Set only in the constructor, to true, so the cancel button is shown.
     */
    private final boolean showCancelButton;
    private GenerateTouristConfirmListener confirmListener;
    /**
     * Kept as an Activity, not a Context, because the child dialog launches a document picker for
     * result through it.
     */
    private final Activity mActivity;
    private GuidTouristSelectCacheFileDialog mGuidTouristSelectCacheFileDialog;
    public BSGenerateTouristConfirmDialog(Activity context) {
        // The style is looked up by name at runtime through ResourceUtil rather than through a
        // generated R constant.
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        mActivity = context;
        showCancelButton = true;
    }

    public void setGenerateTouristConfirmListener(GenerateTouristConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(ResourceUtil.getLayoutId(getContext(), "layout_generate_tourist_confirm_dialog"));

        // Views are found only after setContentView; before that, findViewById would return null.
        btnConfirm = findViewById(ResourceUtil.getId(getContext(), "gs_id_message_dialog_ok"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnConfirm);
        tvMessage = findViewById(ResourceUtil.getId(getContext(), "gs_id_generate_tourist_message"));
        btnConfirm.setOnClickListener(this);
        btnCancel = findViewById(ResourceUtil.getId(getContext(), "gs_id_message_dialog_cancel"));
        btnCancel.setOnClickListener(this);

        if (showCancelButton) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        tvSelectTourist = findViewById(ResourceUtil.getId(getContext(), "gs_id_message_dialog_select_tourist"));
        FeatureFlagsManager.getInstance().updateTextViewColor(tvSelectTourist);
        // Android 11 及以上且开启游客存档开关时显示
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigTouristSaveSwitch()){
            tvSelectTourist.setVisibility(View.VISIBLE);
            tvSelectTourist.setOnClickListener(this);
        }else {
            tvSelectTourist.setVisibility(View.GONE);
        }
        // The OnCancelListener fires on cancel(), back or outside touch, but not on dismiss(). The
        // cancel button path therefore reports through onClick alone and is not counted twice.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                if (confirmListener != null) {
                    confirmListener.onGenerateTouristCancel();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.equals(btnConfirm)) {
            if (confirmListener != null) {
                confirmListener.onGenerateTouristConfirm();
            }
            // The listener runs before dismissing, so the login request is already under way when
            // the dialog closes.
            dismiss();
        } else if (v.equals(btnCancel)) {
            if (confirmListener != null) {
                confirmListener.onGenerateTouristCancel();
            }
            dismiss();
        } else if (v.equals(tvSelectTourist)) {
            // This dialog stays open underneath. Each tap creates a new child, and the field keeps
            // only the latest one.
            OperationsTrackDataApi.clickEventWithLogin("guest_login", "already_have");
            mGuidTouristSelectCacheFileDialog = GuidTouristSelectCacheFileDialog.create(mActivity);
            mGuidTouristSelectCacheFileDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Only the most recently created child is tracked, so only that one is closed here.
        if(mGuidTouristSelectCacheFileDialog!= null && mGuidTouristSelectCacheFileDialog.isShowing()){
            mGuidTouristSelectCacheFileDialog.dismiss();
        }
        super.dismiss();
    }

    /**
     * Receives the user's choice. Cancel covers both the button and a dialog cancellation.
     */
    public interface GenerateTouristConfirmListener {

        public void onGenerateTouristConfirm();

        public void onGenerateTouristCancel();
    }
}
