package com.base.facebook;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Facebook分享：通过 Facebook SDK 的分享对话框分享文本或图片，结果回调给 IShare。
 */
public class FaceBookShare {

    private static volatile FaceBookShare instance;
    private static String appId;
    private static Application application;

    /**
     * The Facebook dialog's result comes back through this manager.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    private FaceBookShare() {
    }

    /**
     * Keeps the app id and the application; the share methods need both.
     */
    public static void init(Application app, String facebookAppId) {
        application = app;
        appId = facebookAppId;
    }

    public static FaceBookShare getInstance() {
        if (instance == null) {
            synchronized (FaceBookShare.class) {
                if (instance == null) {
                    instance = new FaceBookShare();
                }
            }
        }
        return instance;
    }

    /**
     * 分享文本：a web address is shared as the link, any other text as the quote.
     */
    public void shareToFaceBook(Activity activity, String content, IShare share) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setQuote(content);
        Uri uri = TextUtils.isEmpty(content) ? null : Uri.parse(content.trim());
        if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            builder.setContentUrl(uri);
        }
        show(activity, builder.build(), share);
    }

    /**
     * 分享图片
     */
    public void shareImageToFaceBook(Activity activity, Uri imageUri, IShare share) {
        show(activity, photoContent(imageUri), share);
    }

    /**
     * 分享截图：the snapshot is shared as a photo like any image; the caller reports it apart.
     */
    public void shareImageToSnapFaceBook(Activity activity, Uri imageUri, IShare share) {
        show(activity, photoContent(imageUri), share);
    }

    private static SharePhotoContent photoContent(Uri imageUri) {
        return new SharePhotoContent.Builder()
                .addPhoto(new SharePhoto.Builder().setImageUrl(imageUri).build())
                .build();
    }

    private void show(Activity activity, ShareContent content, IShare share) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(appId) || application == null) {
            if (share != null) {
                share.onError(new FacebookException("facebook share is not ready"));
            }
            return;
        }
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, share);
        dialog.show(content);
    }
}
