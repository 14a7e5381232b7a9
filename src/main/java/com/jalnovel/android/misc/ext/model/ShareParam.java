package com.jalnovel.android.misc.ext.model;

import android.net.Uri;

/**
 * What the game shares: a file (image or video) or a text, with a web link; filled by the game.
 */
public class ShareParam {

    public enum ShareMediaType {
        IMAGE,
        VIDEO
    }

    private Uri targetUri;
    private String content;
    private String webUrl;
    private ShareMediaType shareMediaType;

    /** The file to share; null shares the text content instead. */
    public Uri getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public ShareMediaType getShareMediaType() {
        return shareMediaType;
    }

    public void setShareMediaType(ShareMediaType shareMediaType) {
        this.shareMediaType = shareMediaType;
    }
}
