/*
 * Stand-in for the TikTok OpenSDK share module, which is not served: how TikTok lays out the media.
 */
package com.tiktok.open.sdk.share;

public enum Format {
    DEFAULT
}
