/*
 * Routes a share request to the GameSDK method for the chosen platform. The ShareParam decides the
 * form: with no target URI the text content and web URL are shared, and with a URI the file is
 * shared. For several platforms the media type then picks a video or an image variant. Any
 * exception from reading the parameters or from the GameSDK call is printed and swallowed, so the
 * caller gets no error.
 */
package com.game.platform0421.stub;

import android.app.Activity;
import android.net.Uri;

import com.gs.android.GameSDK;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

public class ShareManagerImpl {


    void commonShare(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, final ShareResultListener shareResultListener) {
        try {
            // A null shareParam returns at once, before any platform is chosen.
            if (null == shareParam) {
                return;
            }
            Uri shareFileUri = shareParam.getTargetUri();
            String shareContent = shareParam.getContent();
            String webUrl = shareParam.getWebUrl();
            // A null sharePlatform throws NullPointerException here and lands in the catch below.
            // Platforms without a case fall out of the switch, and nothing is shared.
            switch (sharePlatform) {
                case LINE:
                    if (shareFileUri == null) {
                        GameSDK.getInstance().lineShare(activity, shareContent, webUrl);
                    } else {
                        GameSDK.getInstance().lineShare(activity, shareFileUri, webUrl);
                    }
                    break;
                case KAKAO:

                    if (shareFileUri == null) {
                        GameSDK.getInstance().kakaoShare(activity, shareContent, webUrl);
                    } else {
                        GameSDK.getInstance().kakaoShare(activity, shareFileUri, webUrl);
                    }
                    break;
                case WHATSAPP:

                    if (shareFileUri == null) {
                        GameSDK.getInstance().whatsAppShare(activity, shareContent, webUrl);
                    } else {
                        GameSDK.getInstance().whatsAppShare(activity, shareFileUri, webUrl);
                    }
                    break;
                case FB:

                    // Facebook ignores webUrl in both forms; only the content or the file goes to
                    // GameSDK.
                    if (shareFileUri == null) {
                        GameSDK.getInstance().facebookShare(activity, shareContent);
                    } else {
                        GameSDK.getInstance().facebookShare(activity, shareFileUri);
                    }
                    break;
                case FB_GROUP:
                    if (shareFileUri == null) {
                        GameSDK.getInstance().facebookGroupShare(activity, shareContent, webUrl);
                    } else {
                        GameSDK.getInstance().facebookGroupShare(activity, shareFileUri, webUrl);
                    }
                    break;
                case FB_SNAP:
                    // The URI is passed without a null check, so FB_SNAP with no target URI still
                    // calls GameSDK, passing null.
                    GameSDK.getInstance().facebookSnapShare(activity, shareFileUri);
                    break;
                case TW:

                    if (shareFileUri == null) {
                        GameSDK.getInstance().twitterShare(activity, shareContent, webUrl);
                    } else {
                        // With a URI, only a VIDEO media type selects the video call; every other
                        // type uses the plain file call. For example, a URI with an IMAGE type
                        // calls twitterShare with that URI.
                        if (isVideo(shareParam)) {
                            GameSDK.getInstance().twitterShareVideo(activity, shareFileUri, webUrl);
                        } else {
                            GameSDK.getInstance().twitterShare(activity, shareFileUri, webUrl);
                        }
                    }
                    break;
                case VK:

                    if (shareFileUri == null) {
                        GameSDK.getInstance().vkShare(activity, shareContent, webUrl);
                    } else {
                        if (isVideo(shareParam)) {
                            GameSDK.getInstance().vkShareVideo(activity, shareFileUri, webUrl);
                        } else {
                            GameSDK.getInstance().vkShare(activity, shareFileUri, webUrl);
                        }
                    }
                    break;
                case TK:

                    // TikTok has no text form: without a URI nothing is shared and no GameSDK call
                    // is made.
                    if (shareFileUri != null) {
                        if (isVideo(shareParam)) {
                            GameSDK.getInstance().tikTokShareVideo(activity, shareFileUri);
                        } else {
                            GameSDK.getInstance().tikTokShareImage(activity, shareFileUri);
                        }
                    }
                    break;
                case TELEGRAM:

                    if (shareFileUri == null) {
                        GameSDK.getInstance().telegramShare(activity, shareContent, webUrl);
                    } else {
                        if (isVideo(shareParam)) {
                            GameSDK.getInstance().telegramShareVideo(activity, shareFileUri, webUrl);
                        } else {
                            GameSDK.getInstance().telegramShare(activity, shareFileUri, webUrl);
                        }
                    }
                    break;
                case THREADS:

                    if (shareFileUri == null) {
                        GameSDK.getInstance().threadsShare(activity, shareContent, webUrl);
                    } else {
                        if (isVideo(shareParam)) {
                            GameSDK.getInstance().threadsShareVideo(activity, shareFileUri, webUrl);
                        } else {
                            GameSDK.getInstance().threadsShare(activity, shareFileUri, webUrl);
                        }
                    }
                    break;
                case INSTAGRAM:

                    // Instagram likewise needs a URI, and when one is present webUrl is passed
                    // along with it.
                    if (shareFileUri != null) {
                        if (isVideo(shareParam)) {
                            GameSDK.getInstance().instagramShareVideo(activity, shareFileUri, webUrl);
                        } else {
                            GameSDK.getInstance().instagramShare(activity, shareFileUri, webUrl);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVideo(ShareParam shareParam) {
        // The comparison uses ==, so a null media type simply counts as not a video.
        return shareParam.getShareMediaType() == ShareParam.ShareMediaType.VIDEO;
    }
}
