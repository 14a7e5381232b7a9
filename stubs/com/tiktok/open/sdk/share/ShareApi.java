/*
 * Stand-in for the TikTok OpenSDK share module, which is not served. share() hands the media to the
 * TikTok app installed on the device (either of its two packages) by an intent; TikTok later opens
 * the caller's result screen with its answer, which getShareResponseFromIntent reads. TikTok itself
 * is not here: a test plays it with replyAsTikTok.
 */
package com.tiktok.open.sdk.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tiktok.open.sdk.share.model.LaunchResult;

public final class ShareApi {
    public static final String ACTION_SHARE = "com.tiktok.open.sdk.share.SHARE";
    /** Launch results: the TikTok share screen opened, the request was incomplete, TikTok is absent. */
    public static final int LAUNCHED = 0;
    public static final int INVALID_REQUEST = 1;
    public static final int TIKTOK_NOT_INSTALLED = 2;

    private static final String[] TIKTOK_PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};
    private static final String EXTRA_CLIENT_KEY = "tiktok.share.client_key";
    private static final String EXTRA_MEDIA_TYPE = "tiktok.share.media_type";
    private static final String EXTRA_MEDIA_PATHS = "tiktok.share.media_paths";
    private static final String EXTRA_CALLER_PACKAGE = "tiktok.share.caller_package";
    private static final String EXTRA_RESULT_ACTIVITY = "tiktok.share.result_activity";
    private static final String EXTRA_ERROR_CODE = "tiktok.share.error_code";
    private static final String EXTRA_SUB_ERROR_CODE = "tiktok.share.sub_error_code";
    private static final String EXTRA_ERROR_MSG = "tiktok.share.error_msg";

    private final Activity activity;

    public ShareApi(Activity activity) {
        this.activity = activity;
    }

    public LaunchResult share(ShareRequest request) {
        if (request == null || TextUtils.isEmpty(request.getClientKey()) || request.getMediaContent() == null
                || request.getMediaContent().getMediaPaths() == null
                || request.getMediaContent().getMediaPaths().isEmpty()) {
            return new LaunchResult(INVALID_REQUEST);
        }
        String tikTok = installedTikTok();
        if (tikTok == null) {
            return new LaunchResult(TIKTOK_NOT_INSTALLED);
        }
        Intent intent = new Intent(ACTION_SHARE).setPackage(tikTok)
                .putExtra(EXTRA_CLIENT_KEY, request.getClientKey())
                .putExtra(EXTRA_MEDIA_TYPE, request.getMediaContent().getMediaType().name())
                .putStringArrayListExtra(EXTRA_MEDIA_PATHS, request.getMediaContent().getMediaPaths())
                .putExtra(EXTRA_CALLER_PACKAGE, request.getPackageName())
                .putExtra(EXTRA_RESULT_ACTIVITY, request.getResultActivityFullPath());
        activity.startActivity(intent);
        return new LaunchResult(LAUNCHED);
    }

    /** Null when the intent carries no answer from TikTok. */
    public ShareResponse getShareResponseFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return null;
        }
        return new ShareResponse(intent.getIntExtra(EXTRA_ERROR_CODE, -1),
                intent.getIntExtra(EXTRA_SUB_ERROR_CODE, 0), intent.getStringExtra(EXTRA_ERROR_MSG));
    }

    /**
     * A test's call, playing the TikTok app: the intent with which TikTok opens the caller's result
     * screen after the share that shareIntent asked for (error code 0 = shared).
     */
    public static Intent replyAsTikTok(Intent shareIntent, int errorCode, int subErrorCode, String errorMsg) {
        return new Intent()
                .setComponent(new ComponentName(shareIntent.getStringExtra(EXTRA_CALLER_PACKAGE),
                        shareIntent.getStringExtra(EXTRA_RESULT_ACTIVITY)))
                .putExtra(EXTRA_ERROR_CODE, errorCode)
                .putExtra(EXTRA_SUB_ERROR_CODE, subErrorCode)
                .putExtra(EXTRA_ERROR_MSG, errorMsg);
    }

    private String installedTikTok() {
        PackageManager pm = activity.getPackageManager();
        for (String pkg : TIKTOK_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }
}
