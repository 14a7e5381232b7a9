/*
 * Dialog that tells the user where the guest account file is kept and, on confirm, opens the
 * system document picker to choose it. The tip text joins two localized strings around a
 * "Documents/<app name>/ " path. The chosen file returns to the host Activity's onActivityResult
 * under BaseTouristCacheLoginActivity.TOUR_FILE_REQUEST_CODE, so the Activity given to create must
 * handle that code; this dialog never reads the result. Confirm does not dismiss it; only cancel,
 * or the parent dialog's dismiss, closes it.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.PackageUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

public class GuidTouristSelectCacheFileDialog extends BaseDialog implements View.OnClickListener {
    private Button btnConfirm;
    private Button btnCancel;
    private TextView tvTipContent;
    private final Activity mActivity;

    public GuidTouristSelectCacheFileDialog(Activity context) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Views exist only after this call, so every findViewById below depends on it running
        // first.
        setContentView(ResourceUtil.getLayoutId(getContext(), "layout_select_old_tourist_dialog"));
        btnConfirm = findViewById(ResourceUtil.getId(getContext(), "gs_id_select_older_message_dialog_ok"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnConfirm);
        btnConfirm.setOnClickListener(this);
        btnCancel = findViewById(ResourceUtil.getId(getContext(), "gs_id_select_older_dialog_cancel"));
        tvTipContent = findViewById(ResourceUtil.getId(getContext(), "gs_id_select_older_tip_content"));
        btnCancel.setOnClickListener(this);
        // The text is built from string resources found by name, so the result follows the device
        // locale.
        String content = mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_guest_account_select_location"));
        String appName = PackageUtils.getAppName(mActivity);
        // For example, with app name Demo, the text becomes the first string, then
        // "Documents/Demo/ ", then the second string.
        content += ("Documents/" + appName + "/ " +mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_guest_account_file_start")));
        tvTipContent.setText(content);
    }

    /**
     * Plain factory around the constructor; the dialog is not shown until show() is called.
     */
    public static GuidTouristSelectCacheFileDialog create(Activity context) {
        return new GuidTouristSelectCacheFileDialog(context);
    }

    @Override
    public void onClick(View v) {
        // Confirm only launches the picker and leaves this dialog open while the picker is in
        // front.
        if (v.equals(btnConfirm)) {
            // 文件选择点击埋点
            OperationsTrackDataApi.clickEventWithLogin("guest_login", "file_select");
            openAndChooseTouristMediaStoreFile();
        } else if (v.equals(btnCancel)) {
            dismiss();
        }
    }

    private void openAndChooseTouristMediaStoreFile() {
        // Below API 30 the tap does nothing. The parent dialog shows the entry link only on R or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists only documents that can be opened
            // as streams. The octet-stream type limits the list to generic binary files.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            mActivity.startActivityForResult(intent, BaseTouristCacheLoginActivity.TOUR_FILE_REQUEST_CODE);
        }
    }

}
