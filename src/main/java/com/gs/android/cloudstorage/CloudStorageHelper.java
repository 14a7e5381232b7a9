package com.gs.android.cloudstorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.general.base.interfaces.GeneralInterface;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The game's cloud archives (saves) on the storage service: each archive is kept under the file
 * name the game gives it, one per name and account. Uploads and downloads go through the
 * presigned URLs that the service hands out (GeneralInterface.CLOUD_STORAGE_BIG_*); results reach
 * the game's GSGameSdkCallbackListener on the main thread, refusals of the service through
 * onFailed with its code.
 */
public class CloudStorageHelper {

    static final String KEY_ARCHIVE_ID = "archive_id";
    static final String KEY_FILE_NAME = "file_name";
    static final String KEY_ARCHIVE_NAME = "archive_name";
    static final String KEY_ARCHIVE_SIZE = "archive_size";
    static final String KEY_ARCHIVE_CONTENT = "archive_content";
    static final String KEY_ARCHIVE_LIST = "archive_list";

    private static String sAppId;
    private static String sAppVer;
    private static String sChannelId;
    private static List<String> sHosts;
    /** The account the archives are read for; taken from the logged-in user on first use. */
    private static User sUser;

    public static void init(Activity activity, String appId, String appVer, String channelId, List<String> hosts) {
        sAppId = appId;
        sAppVer = appVer;
        sChannelId = channelId;
        sHosts = hosts;
    }

    /**
     * Forgets the account, so the next call reads the user logged in then.
     */
    public static synchronized void clearUserInfo() {
        sUser = null;
    }

    /**
     * Opens the archive manager: the account's archives under the game's title and sub info, with
     * the space they take of maxSize bytes. The listener gets the archive the player picks, or
     * onFailed with CloudArchiveManagerActivity.CODE_CANCEL when the player closes the screen.
     */
    public static void openArchiveManager(Activity activity, String title, String subInfo,
                                          long maxSize, GSGameSdkCallbackListener callbackListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CloudArchiveManagerActivity.pendingCallback = callbackListener;
        Intent intent = new Intent(activity, CloudArchiveManagerActivity.class);
        intent.putExtra(CloudArchiveManagerActivity.EXTRA_TITLE, title);
        intent.putExtra(CloudArchiveManagerActivity.EXTRA_SUB_INFO, subInfo);
        intent.putExtra(CloudArchiveManagerActivity.EXTRA_MAX_SIZE, maxSize);
        activity.startActivity(intent);
        TrackDataApi.pageViewEvent("cloud_storage", "archive_manager");
    }

    /**
     * The account's archives: "archive_list" is a JSON array of {archive_id, file_name,
     * archive_name, archive_size, update_time}.
     */
    public static void fetchArchiveInfo(Activity activity, final GSGameSdkCallbackListener callbackListener) {
        post(activity, GeneralInterface.CLOUD_STORAGE_BIG_LIST, new HashMap<String, String>(), "fetch", callbackListener,
                data -> {
                    Bundle bundle = new Bundle();
                    Object list = data == null ? null : data.get("list");
                    bundle.putString(KEY_ARCHIVE_LIST, list instanceof List ? new JSONArray((List<?>) list).toString() : "[]");
                    deliverSuccess(callbackListener, bundle);
                });
    }

    /**
     * Stores archiveContent under archiveFileName, replacing an archive of that name; the
     * listener gets the new archive id.
     */
    public static void uploadArchive(final Activity activity, final String archiveFileName, final String archiveName, long archiveSize,
                                     final String archiveContent, final GSGameSdkCallbackListener callbackListener) {
        if (TextUtils.isEmpty(archiveFileName) || archiveContent == null) {
            deliverFailure(callbackListener, "upload", SimpleHttpCallback.CODE_LOCAL_FAILURE, "archive file name or content is empty");
            return;
        }
        final byte[] bytes = archiveContent.getBytes(StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        params.put(KEY_FILE_NAME, archiveFileName);
        params.put(KEY_ARCHIVE_NAME, archiveName == null ? "" : archiveName);
        params.put(KEY_ARCHIVE_SIZE, String.valueOf(archiveSize > 0 ? archiveSize : bytes.length));
        post(activity, GeneralInterface.CLOUD_STORAGE_BIG_UPDATE_URL, params, "upload", callbackListener, data -> {
            final String archiveId = string(data, KEY_ARCHIVE_ID);
            String uploadUrl = string(data, "upload_url");
            if (TextUtils.isEmpty(uploadUrl)) {
                deliverFailure(callbackListener, "upload", SimpleHttpCallback.CODE_LOCAL_FAILURE, "no upload url");
                return;
            }
            HttpClientUtils.doPost(uploadUrl)
                    .setRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Request request, String body) {
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_ARCHIVE_ID, archiveId);
                            bundle.putString(KEY_FILE_NAME, archiveFileName);
                            deliverSuccess(callbackListener, bundle);
                        }

                        @Override
                        public void onError(Request request, HttpException e) {
                            cancelUpload(archiveId);
                            deliverFailure(callbackListener, "upload", SimpleHttpCallback.CODE_LOCAL_FAILURE, e == null ? null : e.getMessage());
                        }
                    });
        });
    }

    /**
     * Reads an archive back: by archiveId when given, else the one kept under archiveFileName.
     * "archive_content" holds its content.
     */
    public static void downloadArchive(Activity activity, final String archiveFileName, String archiveId,
                                       final GSGameSdkCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_FILE_NAME, archiveFileName == null ? "" : archiveFileName);
        params.put(KEY_ARCHIVE_ID, archiveId == null ? "" : archiveId);
        post(activity, GeneralInterface.CLOUD_STORAGE_BIG_DOWNLOAD_URL, params, "download", callbackListener, data -> {
            final String foundId = string(data, KEY_ARCHIVE_ID);
            String downloadUrl = string(data, "download_url");
            if (TextUtils.isEmpty(downloadUrl)) {
                deliverFailure(callbackListener, "download", SimpleHttpCallback.CODE_LOCAL_FAILURE, "no download url");
                return;
            }
            HttpClientUtils.doGet(downloadUrl).execute(new StringCallback() {
                @Override
                public void onSuccess(Request request, String body) {
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_ARCHIVE_ID, foundId);
                    bundle.putString(KEY_FILE_NAME, archiveFileName);
                    bundle.putString(KEY_ARCHIVE_CONTENT, body);
                    deliverSuccess(callbackListener, bundle);
                }

                @Override
                public void onError(Request request, HttpException e) {
                    deliverFailure(callbackListener, "download", SimpleHttpCallback.CODE_LOCAL_FAILURE, e == null ? null : e.getMessage());
                }
            });
        });
    }

    /**
     * Deletes the archive kept under archiveFileName.
     */
    public static void deleteArchive(Activity activity, final String archiveFileName, final GSGameSdkCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_FILE_NAME, archiveFileName == null ? "" : archiveFileName);
        post(activity, GeneralInterface.CLOUD_STORAGE_BIG_DELETE, params, "delete", callbackListener, data -> {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_FILE_NAME, archiveFileName);
            deliverSuccess(callbackListener, bundle);
        });
    }

    /** Drops an upload that was handed a URL but never finished. */
    private static void cancelUpload(String archiveId) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_ARCHIVE_ID, archiveId);
        post(null, GeneralInterface.CLOUD_STORAGE_BIG_CANCEL, params, "cancel", null, data -> {
        });
    }

    private interface OnData {
        void onData(Map<String, Object> data);
    }

    private static void post(Activity activity, String path, Map<String, String> params, final String action,
                             final GSGameSdkCallbackListener callbackListener, final OnData onData) {
        User user = currentUser();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        params.put("uid", user != null ? user.getUid() : "");
        params.put("app_id", sAppId == null ? "" : sAppId);
        params.put("app_ver", sAppVer == null ? "" : sAppVer);
        params.put("channel_id", sChannelId == null ? "" : sChannelId);
        NetworkUtil.execute(sHosts, path, params, false, new BasicHttpCallback(activity) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                onData.onData(data);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                deliverFailure(callbackListener, action, code, message);
            }
        });
    }

    private static synchronized User currentUser() {
        if (sUser == null) {
            sUser = UserModel.getInstance().getUser();
        }
        return sUser;
    }

    private static String string(Map<String, Object> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static void deliverSuccess(GSGameSdkCallbackListener callbackListener, Bundle bundle) {
        if (callbackListener != null) {
            callbackListener.onSuccess(bundle);
        }
    }

    private static void deliverFailure(GSGameSdkCallbackListener callbackListener, String action, int code, String message) {
        if (callbackListener != null) {
            callbackListener.onFailed(new GSGameSdkError(code, message));
        }
        Map<String, String> event = new HashMap<>();
        event.put("action", action);
        event.put("code", String.valueOf(code));
        event.put("message", message);
        TrackDataApi.customEvent("cloud_storage", "fail", event);
    }
}
