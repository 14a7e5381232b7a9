package com.gs.android.cloudstorage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.utils.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The archive manager opened by CloudStorageHelper.openArchiveManager: lists the account's
 * archives with the space they take, lets the player delete one or pick one for the game.
 */
public class CloudArchiveManagerActivity extends BaseActivity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUB_INFO = "sub_info";
    static final String EXTRA_MAX_SIZE = "max_size";
    /** The player closed the manager without picking an archive. */
    public static final int CODE_CANCEL = -100;

    /** The game's listener of the screen that is open; handed on once. */
    static GSGameSdkCallbackListener pendingCallback;

    private GSGameSdkCallbackListener callback;
    private LinearLayout listView;
    private TextView spaceView;
    private long maxSize;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_cloud_archive_manager"));
        callback = pendingCallback;
        pendingCallback = null;
        maxSize = getIntent().getLongExtra(EXTRA_MAX_SIZE, 0);
        ((TextView) findViewById(ResourceUtil.getId(this, "gs_id_archive_title"))).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(ResourceUtil.getId(this, "gs_id_archive_sub_info"))).setText(getIntent().getStringExtra(EXTRA_SUB_INFO));
        spaceView = findViewById(ResourceUtil.getId(this, "gs_id_archive_space"));
        listView = findViewById(ResourceUtil.getId(this, "gs_id_archive_list"));
        findViewById(ResourceUtil.getId(this, "gs_id_archive_close")).setOnClickListener(v -> finish());
        load();
    }

    private void load() {
        CloudStorageHelper.fetchArchiveInfo(this, new Listener() {
            @Override
            public void onSuccess(Bundle result) {
                show(result.getString(CloudStorageHelper.KEY_ARCHIVE_LIST));
            }
        });
    }

    private void show(String archives) {
        listView.removeAllViews();
        long used = 0;
        try {
            JSONArray array = new JSONArray(archives);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject archive = array.getJSONObject(i);
                used += archive.optLong(CloudStorageHelper.KEY_ARCHIVE_SIZE);
                View row = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gs_cloud_archive_item"), listView, false);
                ((TextView) row.findViewById(ResourceUtil.getId(this, "gs_id_archive_item_name")))
                        .setText(archive.optString(CloudStorageHelper.KEY_ARCHIVE_NAME) + " (" + archive.optString(CloudStorageHelper.KEY_FILE_NAME) + ")");
                row.findViewById(ResourceUtil.getId(this, "gs_id_archive_item_use")).setOnClickListener(v -> pick(archive));
                row.findViewById(ResourceUtil.getId(this, "gs_id_archive_item_delete")).setOnClickListener(v ->
                        CloudStorageHelper.deleteArchive(this, archive.optString(CloudStorageHelper.KEY_FILE_NAME), new Listener() {
                            @Override
                            public void onSuccess(Bundle result) {
                                load();
                            }
                        }));
                listView.addView(row);
            }
        } catch (Exception e) {
            ToastUtils.showToast(e.getMessage());
        }
        spaceView.setText(getString(ResourceUtil.getStringId(this, "gs_string_archive_space"), used, maxSize));
    }

    private void pick(JSONObject archive) {
        Bundle bundle = new Bundle();
        bundle.putString(CloudStorageHelper.KEY_ARCHIVE_ID, archive.optString(CloudStorageHelper.KEY_ARCHIVE_ID));
        bundle.putString(CloudStorageHelper.KEY_FILE_NAME, archive.optString(CloudStorageHelper.KEY_FILE_NAME));
        bundle.putString(CloudStorageHelper.KEY_ARCHIVE_NAME, archive.optString(CloudStorageHelper.KEY_ARCHIVE_NAME));
        bundle.putLong(CloudStorageHelper.KEY_ARCHIVE_SIZE, archive.optLong(CloudStorageHelper.KEY_ARCHIVE_SIZE));
        answered = true;
        if (callback != null) {
            callback.onSuccess(bundle);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!answered && callback != null) {
            callback.onFailed(new GSGameSdkError(CODE_CANCEL, "archive manager closed"));
        }
    }

    /** Failures of the manager's own requests are shown to the player. */
    private abstract static class Listener implements GSGameSdkCallbackListener {
        @Override
        public void onFailed(GSGameSdkError error) {
            ToastUtils.showToast(error.getErrorMessage());
        }

        @Override
        public void onError(GSGameSdkError error) {
            ToastUtils.showToast(error.getErrorMessage());
        }
    }
}
