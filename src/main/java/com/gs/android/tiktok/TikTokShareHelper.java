/*
 * Shares one image or video URI to TikTok through the TikTok open SDK and turns both the launch
 * outcome and the later result into GSCallbackHelper share callbacks plus share_event tracking.
 * shareImage and shareVideo record a click, resolve the client key from the tiktok_client_key
 * string resource, and call share. share validates its inputs, grants TikTok read access to
 * content URIs and launches a ShareRequest whose answer is routed to TikTokShareResultActivity.
 * That activity calls handleShareResponse, which reports success or a classified failure. The
 * static lastMediaType carries the media type from share to that handler, so only the most recent
 * share's type is tracked.
 */
package com.gs.android.tiktok;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.constant.ShareConstants;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.tiktok.open.sdk.share.Format;
import com.tiktok.open.sdk.share.MediaType;
import com.tiktok.open.sdk.share.ShareApi;
import com.tiktok.open.sdk.share.ShareRequest;
import com.tiktok.open.sdk.share.ShareResponse;
import com.tiktok.open.sdk.share.model.LaunchResult;
import com.tiktok.open.sdk.share.model.MediaContent;

import java.util.ArrayList;

public final class TikTokShareHelper {
    private static final String TAG = "TikTokShareHelper";
    private static final String TIKTOK_PACKAGE_TRILL = "com.ss.android.ugc.trill";
    private static final String TIKTOK_PACKAGE_MUSICALY = "com.zhiliaoapp.musically";
    /**
     * Set by share once activity and URI are non-null, even if the launch then fails. It stays
     * null until then, and trackType maps null to the image code "27".
     */
    private static MediaType lastMediaType;

    private TikTokShareHelper() {
    }

    public static void shareImage(Activity activity, Uri imageUri) {
        LogUtils.d(TAG, "shareImage imageUri=" + imageUri);
        trackClick("27");
        share(activity, getClientKey(activity), imageUri, MediaType.IMAGE);
    }

    // 分享视频
    public static void shareVideo(Activity activity, Uri videoUri) {
        LogUtils.d(TAG, "shareVideo videoUri=" + videoUri);
        trackClick("28");
        share(activity, getClientKey(activity), videoUri, MediaType.VIDEO);
    }

    /**
     * An empty result means no activity or no such resource (getStringId returning 0), and share
     * then fails with tracking result "2".
     */
    private static String getClientKey(final Activity activity) {
        if (activity == null) {
            return "";
        }
        int clientKeyId = ResourceUtil.getStringId(activity, "tiktok_client_key");
        if (clientKeyId == 0) {
            return "";
        }
        return activity.getString(clientKeyId);
    }

    // 在 TikTokShareResultActivity 中处理分享结果
    public static boolean handleShareResponse(final Activity activity, final Intent intent) {
        // Returns false, with no callback and no tracking, only for a null activity or an intent
        // holding no SDK response; otherwise exactly one of onShareSuccess or onShareFailed fires
        // and it returns true.
        LogUtils.d(TAG, "handleShareResponse activity=" + activity + ", intent=" + intent);
        if (activity == null) {
            LogUtils.d(TAG, "handleShareResponse activity is null, return false");
            return false;
        }
        final ShareApi shareApi = new ShareApi(activity);
        final ShareResponse shareResponse = shareApi.getShareResponseFromIntent(intent);
        if (shareResponse == null) {
            LogUtils.d(TAG, "handleShareResponse shareResponse is null, return false");
            return false;
        }
        if (shareResponse.isSuccess()) {
            LogUtils.d(TAG, "handleShareResponse share success");
            trackResult("1", trackType(lastMediaType));
            final String successTxt = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
            GSCallbackHelper.onShareSuccess(ShareConstants.SHARE_TYPE_TIKTOK, successTxt);
        } else {
            final String errorMsg = shareResponse.getErrorMsg();
            final int errorCode = shareResponse.getErrorCode();
            final int subErrorCode = shareResponse.getSubErrorCode();
            // For example, errorCode -2 with any sub code, or any errorCode with sub code 20013,
            // tracks as "3"; errorCode -1 with sub code 0 tracks as "2".
            final String result = classifyResult(errorCode, subErrorCode);
            LogUtils.d(TAG, "handleShareResponse share failed, errorCode=" + errorCode + ", subErrorCode=" + subErrorCode
                    + ", errorMsg=" + errorMsg + ", trackResult=" + result);
            // The SDK's own message is preferred, and the raw SDK error code is forwarded, unlike
            // launch failures, which send SHARE_RESULT_FAILED.
            final String failTxt = TextUtils.isEmpty(errorMsg)
                    ? activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"))
                    : errorMsg;
            GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_TIKTOK, shareResponse.getErrorCode(), failTxt);
            trackResult(result, trackType(lastMediaType));
        }
        return true;
    }

    // 分享图片或视频
    private static void share(final Activity activity, final String clientKey,
            final Uri mediaUri, final MediaType mediaType) {
        LogUtils.d(TAG, "share start, mediaType=" + mediaType + ", mediaUri=" + mediaUri + ", clientKey=" + clientKey);
        // With a null activity, notifyLaunchFailed returns at once, so that case produces no
        // callback and no tracking.
        if (activity == null || mediaUri == null) {
            LogUtils.d(TAG, "share params invalid, activity=" + activity + ", mediaUri=" + mediaUri);
            notifyLaunchFailed(activity, mediaType, "2");
            return;
        }
        lastMediaType = mediaType;
        if (TextUtils.isEmpty(clientKey)) {
            LogUtils.d(TAG, "share clientKey is empty");
            notifyLaunchFailed(activity, mediaType, "2");
            return;
        }
        // Must run before launch so either TikTok package can read a content URI; other schemes
        // are skipped.
        grantTikTokReadPermission(activity, mediaUri);
        final ArrayList<String> mediaUris = new ArrayList<>();
        mediaUris.add(mediaUri.toString());
        final MediaContent mediaContent = new MediaContent(mediaType, mediaUris);
        final String callerPkg = activity.getPackageName();
        // The result activity is named by a class string inside callerPkg; renaming
        // TikTokShareResultActivity requires updating this string.
        final ShareRequest shareRequest = new ShareRequest(clientKey, mediaContent, Format.DEFAULT,
                callerPkg, "com.gs.android.tiktok.TikTokShareResultActivity");
        try {
            final ShareApi shareApi = new ShareApi(activity);
            final LaunchResult launchResult = shareApi.share(shareRequest);
            LogUtils.d(TAG, "share launchResult=" + (launchResult != null ? launchResult.getResult() : "null"));
            // Only a launch result of 0 counts as launched; null or any other value is tracked as
            // "4", like ActivityNotFoundException, while any other exception tracks as "2".
            if (launchResult == null || launchResult.getResult() != 0) {
                LogUtils.d(TAG, "share launch failed");
                notifyLaunchFailed(activity, mediaType, "4");
            }
        } catch (final ActivityNotFoundException e) {
            LogUtils.d(TAG, "TikTok is not installed");
            notifyLaunchFailed(activity, mediaType, "4");
        } catch (final Exception e) {
            LogUtils.d(TAG, "share launch exception: " + e.getMessage());
            notifyLaunchFailed(activity, mediaType, "2");
        }
    }

    private static void grantTikTokReadPermission(final Activity activity, final Uri mediaUri) {
        if (activity == null || mediaUri == null) {
            return;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(mediaUri.getScheme())) {
            return;
        }
        // Both package names get the grant because the code never checks which one is installed.
        activity.grantUriPermission(TIKTOK_PACKAGE_MUSICALY, mediaUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission(TIKTOK_PACKAGE_TRILL, mediaUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * When activity is non-null, sends SHARE_RESULT_FAILED with the generic text and tracks the
     * given result with the code for this call's mediaType, not lastMediaType.
     */
    private static void notifyLaunchFailed(final Activity activity, final MediaType mediaType, final String trackResult) {
        if (activity == null) {
            return;
        }
        final String failTxt = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
        GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_TIKTOK, ShareConstants.SHARE_RESULT_FAILED, failTxt);
        trackResult(trackResult, trackType(mediaType));
    }

    private static void trackClick(final String type) {
        LogUtils.d(TAG, "trackClick type=" + type);
        OperationsTrackDataApi.clickEvent("share_event",
                "share",
                OperationsTrackDataApi.createStringHashMap(
                        "type", type));
    }

    private static void trackResult(final String result, final String type) {
        LogUtils.d(TAG, "trackResult result=" + result + ", type=" + type);
        OperationsTrackDataApi.pageViewEvent("share_event",
                "result",
                OperationsTrackDataApi.createStringHashMap(
                        "result", result,
                        "type", type));
    }

    /**
     * Any type other than VIDEO, null included, gives "27", the same code shareImage tracks on
     * click.
     */
    private static String trackType(final MediaType mediaType) {
        if (mediaType == MediaType.VIDEO) {
            return "28";
        }
        return "27";
    }

    private static String classifyResult(final int errorCode, final int subErrorCode) {
        if (errorCode == -2 || subErrorCode == 20013) {
            LogUtils.d(TAG, "classifyResult canceled, errorCode=" + errorCode + ", subErrorCode=" + subErrorCode);
            return "3";
        }
        LogUtils.d(TAG, "classifyResult failed, errorCode=" + errorCode + ", subErrorCode=" + subErrorCode);
        return "2";
    }
}
