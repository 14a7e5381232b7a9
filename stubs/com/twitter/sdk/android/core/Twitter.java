/*
 * Stand-in for the Twitter kit, which is not served. Sharing goes by intent to the Twitter app, so
 * the kit only keeps the setup it is given once.
 */
package com.twitter.sdk.android.core;

public final class Twitter {
    private static TwitterConfig config;

    private Twitter() {
    }

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        if (config == null) {
            config = twitterConfig;
        }
    }
}
