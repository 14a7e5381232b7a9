/*
 * Stand-in for the TikTok OpenSDK share module, which is not served: what is shared, by whom, and
 * which screen of the caller gets the answer.
 */
package com.tiktok.open.sdk.share;

import com.tiktok.open.sdk.share.model.MediaContent;

public final class ShareRequest {
    private final String clientKey;
    private final MediaContent mediaContent;
    private final Format format;
    private final String packageName;
    private final String resultActivityFullPath;

    public ShareRequest(String clientKey, MediaContent mediaContent, Format format, String packageName,
                        String resultActivityFullPath) {
        this.clientKey = clientKey;
        this.mediaContent = mediaContent;
        this.format = format;
        this.packageName = packageName;
        this.resultActivityFullPath = resultActivityFullPath;
    }

    public String getClientKey() {
        return clientKey;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Format getFormat() {
        return format;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getResultActivityFullPath() {
        return resultActivityFullPath;
    }
}
