/*
 * Initializes the Twitter SDK with the app's consumer key and secret at most once per process. A
 * static flag makes any later call do nothing.
 */
package com.base.twitter;

import android.app.Application;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

/**
 * @Description: Twitter分享
 */
public class TwitterShare {

    /**
     * Shared by all callers. Once it is true, initTwitter skips setup even if a different key or
     * secret is passed.
     */
    private static boolean isInit = false;

    /**
     * 初始化Twitter
     *
     * @param application
     * @param key
     * @param secret
     */
    public static void initTwitter(Application application, String key, String secret) {

        if (!isInit) {
            Twitter.initialize(
                    new TwitterConfig.Builder(application)
                            .twitterAuthConfig(new TwitterAuthConfig(key, secret)).build());
        }
        // If Twitter.initialize throws, this line is not reached and the next call tries to
        // initialize again.
        isInit = true;
    }


}
