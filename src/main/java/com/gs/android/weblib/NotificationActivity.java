package com.gs.android.weblib;

/**
 * A notice page (GameSDK.showNotice) at the URL its caller gives.
 */
public class NotificationActivity extends BaseWebPageActivity {
}
