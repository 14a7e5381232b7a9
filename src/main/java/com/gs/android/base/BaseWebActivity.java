package com.gs.android.base;

/**
 * Base of the SDK's web screens (web cashier, agreement and notice pages): a BaseActivity whose
 * layout holds a CustomWebView.
 */
public class BaseWebActivity extends BaseActivity {
}
