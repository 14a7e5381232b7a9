package com.gs.android.base.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Base of the login screens that can restore a guest account from its saved file. The file the
 * user picks in GuidTouristSelectCacheFileDialog comes back here (TOUR_FILE_REQUEST_CODE); its
 * access key becomes the cached guest key and the cache login runs with it.
 */
public class BaseTouristCacheLoginActivity extends BaseActivity {

    public static final int TOUR_FILE_REQUEST_CODE = 1001;

    /**
     * Where the login was opened from: the "login_from" extra, 2 (a login call) when absent.
     */
    protected int loginFrom = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
    }

    /**
     * True when this screen was opened by a login call, whose caller must hear how it ends.
     */
    protected boolean openLoginMenuWithFromLoginType() {
        return loginFrom == 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TOUR_FILE_REQUEST_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String accessKey = readTouristFile(data.getData());
        if (TextUtils.isEmpty(accessKey)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_guest_account_wrong_file")));
            return;
        }
        new TouristUtils().saveTouristAccessKey(this, GameModel.getAppId(), accessKey);
        // fromRetrieveUsers makes the cache login drop this key again if the server refuses it.
        Router.getInstance().build("/emailLogin/CacheLoginActivity")
                .withString("access_key", accessKey)
                .withInt("login_type", 3)
                .withBoolean("sdcard", true)
                .withBoolean("fromRetrieveUsers", true)
                .navigation();
    }

    /**
     * The access key kept in a saved guest file, or null when the file can't be read.
     */
    private String readTouristFile(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            StringBuilder content = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            return content.toString().trim();
        } catch (Exception e) {
            return null;
        }
    }
}
