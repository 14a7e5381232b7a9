/*
 * Stand-in for the Facebook SDK (facebook-share), which is not served: what a share dialog shares.
 */
package com.facebook.share.model;

public abstract class ShareContent {

    /** Null when the content can be shared, else why not. */
    public abstract String problem();
}
