package com.gs.android.weblib;

import android.text.TextUtils;

import com.gs.android.base.net.Host;
import com.gs.android.base.web.CustomerServiceJSBridge;

/**
 * The customer service page: the URL its caller gives, else the configured customer service
 * centre (Host.customerServiceUrl). The page can copy text through the SDK's bridge.
 */
public class CustomerServiceActivity extends BaseWebPageActivity {

    @Override
    protected String pageUrl() {
        String url = super.pageUrl();
        return TextUtils.isEmpty(url) ? Host.customerServiceUrl : url;
    }

    @Override
    protected Object jsBridge() {
        return new CustomerServiceJSBridge(this);
    }
}
