/*
 * Stand-in for the TikTok OpenSDK share module, which is not served: the kind of media shared.
 */
package com.tiktok.open.sdk.share;

public enum MediaType {
    IMAGE, VIDEO
}
