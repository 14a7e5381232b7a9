/*
 * Static entry points that share text, images or video to other apps and report each outcome to
 * callbacks through GSCallbackHelper and to the tracking API. init must run first: it reads SDK
 * keys from string resources, and the facebookAppId it stores gates the SDK-based Facebook shares.
 * Every entry point except the TikTok ones records a click code, then either calls the Facebook
 * SDK with a listener or sends an ACTION_SEND intent pinned to one app's package via a private
 * helper. Result codes are 1 success, 2 error, 3 cancel and 4 app missing.
 */
package com.gs.android;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.facebook.FaceBookShare;
import com.base.facebook.IShare;
import com.base.twitter.TwitterShare;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.constant.ShareConstants;
import com.gs.android.base.openapp.OpenAppUtils;
import com.gs.android.base.service.KakaoService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.tiktok.TikTokShareHelper;

/**
 * 分享相关操作
 */
public class ShareHelper {

    /**
     * Set only by init and null until then; while null or empty, the three SDK-based Facebook
     * share methods return without doing anything.
     */
    private static String facebookAppId;
    /**
     * The key and secret are read and checked only inside init; no other method here reads them.
     */
    private static String twitterAppKey;
    private static String twitterConsumerSecret;
    private static String TAG = "ShareHelper";

    /**
     * Call once before any share method. Each SDK is set up in its own try block, so a failing
     * Facebook setup is only logged and Twitter setup still runs. Kakao setup sits outside both
     * blocks, so an exception from it reaches the caller.
     */
    public static void init(Context context, Application application) {
        try {
            // If this lookup throws, facebookAppId keeps its earlier value (null on the first
            // call) and Facebook SDK shares stay disabled.
            facebookAppId = context.getString(ResourceUtil.getStringId(context, "facebook_app_id"));
            if (!TextUtils.isEmpty(facebookAppId)) {
                FaceBookShare.init(application, facebookAppId);
                LogUtils.d(TAG, "fb_init_success");
            } else {
                LogUtils.d(TAG, "fb_init_fail facebook_app_id is null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }

        try {
            twitterAppKey = context.getString(ResourceUtil.getStringId(context, "consumer_key"));
            twitterConsumerSecret = context.getString(ResourceUtil.getStringId(context, "consumer_secret"));
            // Both values must be non-empty; if either is empty, Twitter setup is skipped and only
            // a log line is written.
            if (!TextUtils.isEmpty(twitterAppKey) && !TextUtils.isEmpty(twitterConsumerSecret)) {
                TwitterShare.initTwitter(application, twitterAppKey, twitterConsumerSecret);
                LogUtils.d(TAG, "twitter_init_success");
            } else {
                LogUtils.d(TAG, "twitter_init_failed_params_null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        KakaoService.INSTANCE.init(application);
    }


    /**
     * 分享到facebook 分享文本
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void facebookShare(Activity activity, String content) {
        // Guard for use before a successful init; no click event and no callback are sent here, so
        // the caller receives no result at all.
        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        // Click type "1" matches the "type" sent with every result event below, so clicks and
        // outcomes of SDK text shares can be paired.
        ShareTracker.trackClick("1");
        LogUtils.d(TAG, "fb_share_start");

        FaceBookShare.getInstance().shareToFaceBook(activity, content, new IShare() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Result codes in this listener: "1" success, "3" user cancel, "2" error;
                // ShareTracker uses the same scheme and adds "4" for a missing app.
                String success = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(ShareConstants.SHARE_TYPE_FACEBOOK, success);
                LogUtils.d(TAG, "fb_share_success");
                OperationsTrackDataApi.pageViewEvent("share_event", "result",
                        OperationsTrackDataApi.createStringHashMap("result",
                                "1",
                                "type",
                                "1"
                        ));
            }

            @Override
            public void onCancel() {
                String cancel = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                // A cancel goes through the failure callback and is told apart from a real error
                // only by SHARE_RESULT_USER_CANCEL.
                GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_FACEBOOK, ShareConstants.SHARE_RESULT_USER_CANCEL, cancel);
                LogUtils.d(TAG, "fb_share_cancel");
                OperationsTrackDataApi.pageViewEvent("share_event", "result",
                        OperationsTrackDataApi.createStringHashMap("result",
                                "3",
                                "type",
                                "1"
                        ));
            }

            @Override
            public void onError(FacebookException error) {
                String failed = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_FACEBOOK, ShareConstants.SHARE_RESULT_FAILED, failed);
                LogUtils.d(TAG, "fb_share_onError");
                // The message field becomes an empty string when the error or its message is null
                // or empty, so the map never gets a null value.
                OperationsTrackDataApi.pageViewEvent("share_event",
                        "result",
                        OperationsTrackDataApi.createStringHashMap(
                                "result",
                                "2",
                                "type",
                                "1",
                                "message",
                                error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : ""));
            }
        });
    }

    /**
     * 分享到facebook 分享图片
     *
     * @param activity Activity
     * @param uriPath  文件相对应的Uri
     */
    public static void facebookShare(final Activity activity, Uri uriPath) {
        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        // SDK image shares use type "2" for the click and for every result event.
        ShareTracker.trackClick("2");
        LogUtils.d(TAG, "fb_share_start");
        FaceBookShare.getInstance().shareImageToFaceBook(activity, uriPath, new IShare() {
            @Override
            public void onSuccess(Sharer.Result result) {
                String success = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(ShareConstants.SHARE_TYPE_FACEBOOK, success);
                LogUtils.d(TAG, "fb_share_success");
                OperationsTrackDataApi.pageViewEvent("share_event", "result",
                        OperationsTrackDataApi.createStringHashMap("result",
                                "1",
                                "type",
                                "2"
                        ));
            }

            @Override
            public void onCancel() {
                String cancel = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_FACEBOOK, ShareConstants.SHARE_RESULT_USER_CANCEL, cancel);
                LogUtils.d(TAG, "fb_share_cancel");
                OperationsTrackDataApi.pageViewEvent("share_event", "result",
                        OperationsTrackDataApi.createStringHashMap("result",
                                "3",
                                "type",
                                "2"
                        ));
            }

            @Override
            public void onError(FacebookException error) {
                String failed = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_FACEBOOK, ShareConstants.SHARE_RESULT_FAILED, failed);
                LogUtils.d(TAG, "fb_share_onError");
                OperationsTrackDataApi.pageViewEvent("share_event",
                        "result", OperationsTrackDataApi.createStringHashMap(
                                "result",
                                "2",
                                "type",
                                "2",
                                "message",
                                error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : ""));
            }
        });
    }


    /**
     * 通过 facebook 分享图片（snap）
     *
     * @param activity Activity
     * @param uri      图片Uri
     */
    public static void facebookSnapShare(final Activity activity, Uri uri) {
        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        // Type "9" and SHARE_TYPE_FACEBOOK_SNAP keep this path apart from the plain image share;
        // the gating and callback flow are otherwise the same.
        ShareTracker.trackClick("9");
        LogUtils.d(TAG, "fb_share_start");
        FaceBookShare.getInstance().shareImageToSnapFaceBook(activity, uri, new IShare() {
            @Override
            public void onSuccess(Sharer.Result result) {
                String success = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(ShareConstants.SHARE_TYPE_FACEBOOK_SNAP, success);
                LogUtils.d(TAG, "fb_share_success");
                OperationsTrackDataApi.pageViewEvent("share_event", "result",
                        OperationsTrackDataApi.createStringHashMap("result",
                                "1",
                                "type",
                                "9"
                        ));
            }

            @Override
            public void onCancel() {
                String cancel = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_FACEBOOK_SNAP, ShareConstants.SHARE_RESULT_USER_CANCEL, cancel);
                LogUtils.d(TAG, "fb_share_cancel");
                OperationsTrackDataApi.pageViewEvent("share_event", "result",
                        OperationsTrackDataApi.createStringHashMap("result",
                                "3",
                                "type",
                                "9"
                        ));
            }

            @Override
            public void onError(FacebookException error) {
                String failed = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(ShareConstants.SHARE_TYPE_FACEBOOK_SNAP, ShareConstants.SHARE_RESULT_FAILED, failed);
                LogUtils.d(TAG, "fb_share_onError");
                OperationsTrackDataApi.pageViewEvent("share_event",
                        "result",
                        OperationsTrackDataApi.createStringHashMap(
                                "result",
                                "2",
                                "type",
                                "9",
                                "message",
                                error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : ""));
            }
        });
    }


    /**
     * 分享到facebook群分享
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void facebookGroupShare(Activity activity, String content, String webUrl) {
        // Unlike the SDK methods, this skips the facebookAppId check and sends a plain intent to
        // PKN_FACEBOOK. getShareTypeByPKN turns that package into SHARE_TYPE_FACEBOOK_GROUP, and
        // trackContentResult gives it type "10", the same as this click code.
        ShareTracker.trackClick("10");
        shareContentThirdApp(activity, content, ShareTracker.PKN_FACEBOOK, webUrl);
    }


    /**
     * 分享到facebook群分享
     *
     * @param activity Activity
     * @param uriPath  文件相对应的Uri
     */
    public static void facebookGroupShare(Activity activity, Uri uriPath, String webUrl) {
        // Image group share: click type "11" is the same code trackImageResult assigns to
        // PKN_FACEBOOK.
        ShareTracker.trackClick("11");
        shareImageThirdApp(activity, uriPath, ShareTracker.PKN_FACEBOOK, webUrl);
    }

    /**
     * 分享到推特
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void twitterShare(Activity activity, String content, String webUrl) {
        // Each intent-based entry point has this shape: record a click code, then hand off to a
        // helper that tracks the result with the code ShareTracker derives from the package. For
        // example, PKN_TWITTER gives "3" for text, matching this click.
        ShareTracker.trackClick("3");
        shareContentThirdApp(activity, content, ShareTracker.PKN_TWITTER, webUrl);
    }

    /**
     * 分享图片到推特
     *
     * @param activity Activity
     * @param uri      content://数据类型的Uri
     */
    public static void twitterShareImage(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("4");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_TWITTER, webUrl);
    }

    /**
     * 分享视频到推特
     *
     * @param activity Activity
     * @param contentUri      content://数据类型的Uri
     */
    public static void twitterShareVideo(Activity activity, Uri contentUri, String webUrl) {
        // Video result codes come from trackVideoResult, where PKN_TWITTER maps to "23", matching
        // this click.
        ShareTracker.trackClick("23");
        shareVideoThirdApp(activity, contentUri, ShareTracker.PKN_TWITTER, webUrl);
    }

    /**
     * 分享至 line
     *
     * @param activity Activity
     * @param content  分享的内容
     */
    public static void lineShare(Activity activity, String content, String webUrl) {
        // Text and image shares to PKN_LINE use "5" and "6", the same codes trackContentResult and
        // trackImageResult give that package.
        ShareTracker.trackClick("5");
        shareContentThirdApp(activity, content, ShareTracker.PKN_LINE, webUrl);
    }

    /**
     * 分享图片至 LINE
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void lineShare(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("6");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_LINE, webUrl);
    }

    /**
     * 分享内容至WhatsApp
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void whatsAppShare(Activity activity, String content, String webUrl) {
        ShareTracker.trackClick("7");
        shareContentThirdApp(activity, content, ShareTracker.PKN_WHATSAPP, webUrl);
    }

    /**
     * 分享图片至WhatsApp
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void whatsAppShare(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("8");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_WHATSAPP, webUrl);
    }

    /**
     * 分享图片至 instagram
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void instagramShare(Activity activity, Uri uri, String webUrl) {
        // Only image and video entry points exist for PKN_INSTAGRAM, which is why its package
        // appears in the image and video tracker chains but not the text one.
        ShareTracker.trackClick("18");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_INSTAGRAM, webUrl);
    }

    /**
     * 分享视频至ins
     *
     * @param activity Activity
     * @param uri      视频的uri
     */
    public static void instagramShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("19");
        shareVideoThirdApp(activity, uri, ShareTracker.PKN_INSTAGRAM, webUrl);
    }

    /**
     * 分享内容至threads
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void threadsShare(Activity activity, String content, String webUrl) {
        ShareTracker.trackClick("20");
        shareContentThirdApp(activity, content, ShareTracker.PKN_THREADS, webUrl);
    }

    /**
     * 分享图片至threads
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void threadsShare(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("21");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_THREADS, webUrl);
    }

    /**
     * 分享视频至threads
     *
     * @param activity Activity
     * @param uri      视频的uri
     */
    public static void threadsShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("22");
        shareVideoThirdApp(activity, uri, ShareTracker.PKN_THREADS, webUrl);
    }


    /**
     * 分享内容至vk
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void vkShare(Activity activity, String content, String webUrl) {
        // PKN_VK uses "15", "16" and "17" for text, image and video, and each code matches the
        // corresponding tracker chain.
        ShareTracker.trackClick("15");
        shareContentThirdApp(activity, content, ShareTracker.PKN_VK, webUrl);
    }

    /**
     * 分享图片至vk
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void vkShare(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("16");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_VK, webUrl);
    }

    /**
     * 分享视频至vk
     *
     * @param activity Activity
     * @param uri      视频的uri
     */
    public static void vkShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("17");
        shareVideoThirdApp(activity, uri, ShareTracker.PKN_VK, webUrl);
    }

    /**
     * 分享标题至Kakao
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void kakaoShare(Activity activity, String content, String webUrl) {
        // This text share goes through the generic intent path; the KakaoService set up in init is
        // not used here.
        ShareTracker.trackClick("13");
        shareContentThirdApp(activity, content, ShareTracker.PKN_KAKAO, webUrl);
    }

    /**
     * 分享图片至Kakao
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void kakaoShare(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("14");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_KAKAO, webUrl);
    }

    /**
     * 分享标题至 telegram
     *
     * @param activity Activity
     * @param content  分享内容
     */
    public static void telegramShare(Activity activity, String content, String webUrl) {
        // PKN_TELEGRAM uses "24", "25" and "26" for text, image and video, matching the tracker
        // chains.
        ShareTracker.trackClick("24");
        shareContentThirdApp(activity, content, ShareTracker.PKN_TELEGRAM, webUrl);
    }


    /**
     * 分享图片至 telegram
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void telegramShare(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("25");
        shareImageThirdApp(activity, uri, ShareTracker.PKN_TELEGRAM, webUrl);
    }


    /**
     * 分享视频至telegram
     *
     * @param activity Activity
     * @param uri      视频的uri
     */
    public static void telegramShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareTracker.trackClick("26");
        shareVideoThirdApp(activity, uri, ShareTracker.PKN_TELEGRAM, webUrl);
    }


    /**
     * 调起tik tok分享图片
     *
     * @param activity Activity
     * @param uri      图片Uri地址
     */
    public static void tikTokShareImage(Activity activity, Uri uri) {
        // Goes straight to TikTokShareHelper; unlike the other entry points, no click event is
        // recorded here.
        TikTokShareHelper.shareImage(activity, uri);
    }


    /**
     * 调起tik tok分享视频
     *
     * @param activity Activity
     * @param uri      视频Uri地址
     */
    public static void tikTokShareVideo(Activity activity, Uri uri) {
        TikTokShareHelper.shareVideo(activity, uri);
    }

    private static final int IMAGE_PERMISSION_CODE = 10086;
    private static final int SD_CARD_PERMISSION_CODE = 10087;

    //-----------------------三方分享支持方法--------------------------------
    private static void shareContentThirdApp(Activity activity, String content, String packageName, String webUrl) {
        // setPackage makes the intent explicit to one app. When that app is absent, startActivity
        // throws ActivityNotFoundException and the not-installed branch runs; no chooser is shown.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            shareIntent.setPackage(packageName);
            // Success is reported as soon as the target activity launches without throwing.
            // Whether the user actually finishes the share is not observed, and a failed launch
            // never reaches the success callback.
            activity.startActivity(shareIntent);
            String success = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
            GSCallbackHelper.onShareSuccess(ShareTracker.getShareTypeByPKN(packageName), success);
            ShareTracker.trackContentResult("1", packageName);

        } catch (ActivityNotFoundException e) {
            // Result code "4" marks a missing target app; handleNotInstall then sends the failure
            // callback and may open webUrl.
            ShareTracker.trackContentResult("4", packageName);
            //Application is not installed
            handleNotInstall(activity, packageName,webUrl);
        } catch (Exception e) {
            // Any other launch failure is tracked as "2" and reported with SHARE_RESULT_FAILED.
            // The log message is the package name followed by "Share".
            ShareTracker.trackContentResult("2", packageName);
            String failed = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
            GSCallbackHelper.onShareFailed(ShareTracker.getShareTypeByPKN(packageName), ShareConstants.SHARE_RESULT_FAILED, failed);
            Log.e(TAG, packageName + "Share", e);
        }
    }

    /**
     * Same flow as shareContentThirdApp, but for an image given by Uri, with results tracked
     * through trackImageResult using the same codes.
     */
    private static void shareImageThirdApp(Activity activity, Uri uri, String packageName, String webUrl) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // 临时授予其他应用程序对此内容的访问权限
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The uri is also put in ClipData so the read-grant flag covers it for the receiving
            // app. With a null uri this step is skipped and the intent still goes out with a null
            // stream extra.
            if (uri != null) {
                shareIntent.setClipData(ClipData.newRawUri("", uri));
            }
            shareIntent.setPackage(packageName);
            activity.startActivity(shareIntent);
            String success = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
            GSCallbackHelper.onShareSuccess(ShareTracker.getShareTypeByPKN(packageName), success);
            ShareTracker.trackImageResult("1", packageName);
            return;
        } catch (ActivityNotFoundException e) {
            ShareTracker.trackImageResult("4", packageName);
            handleNotInstall(activity, packageName, webUrl);
        } catch (Exception e) {
            String failed = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
            GSCallbackHelper.onShareFailed(ShareTracker.getShareTypeByPKN(packageName), ShareConstants.SHARE_RESULT_FAILED, failed);
            ShareTracker.trackImageResult("2", packageName);
            Log.e(TAG, packageName + "ShareImage", e);
        }
    }

    /**
     * Video counterpart of shareImageThirdApp; only the MIME type, the tracker and the log suffix
     * differ. Packages outside trackVideoResult's list are tracked with type "0".
     */
    private static void shareVideoThirdApp(Activity activity, Uri uri, String packageName, String webUrl) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // 临时授予其他应用程序对此内容的访问权限
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (uri != null) {
                shareIntent.setClipData(ClipData.newRawUri("", uri));
            }
            shareIntent.setPackage(packageName);
            activity.startActivity(shareIntent);
            String success = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
            GSCallbackHelper.onShareSuccess(ShareTracker.getShareTypeByPKN(packageName), success);
            ShareTracker.trackVideoResult("1", packageName);
            return;
        } catch (ActivityNotFoundException e) {
            ShareTracker.trackVideoResult("4", packageName);
            handleNotInstall(activity, packageName, webUrl);
        } catch (Exception e) {
            String failed = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
            GSCallbackHelper.onShareFailed(ShareTracker.getShareTypeByPKN(packageName), ShareConstants.SHARE_RESULT_FAILED, failed);
            ShareTracker.trackVideoResult("2", packageName);
            Log.e(TAG, packageName + "ShareVideo", e);
        }
    }

    /**
     * Reports -202 to the share callback, then passes webUrl to OpenAppUtils.openThirdApp, but only
     * when webUrl is non-empty.
     */
    private static void handleNotInstall(Activity activity, String packageName, String webUrl) {
        // With a null activity, the message falls back to an empty string instead of a resource
        // lookup.
        String message = activity != null
                ? activity.getString(ResourceUtil.getStringId(activity, "gs_share_related_app_not_install")) : "";
        GSCallbackHelper.onShareFailed(ShareTracker.getShareTypeByPKN(packageName), ShareConstants.SHARE_RESULT_INSTALL, message);
        if (!TextUtils.isEmpty(webUrl)){
            OpenAppUtils.openThirdApp(activity, "", webUrl);
        }
    }
}
