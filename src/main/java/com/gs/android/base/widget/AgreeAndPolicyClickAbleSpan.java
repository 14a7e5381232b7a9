package com.gs.android.base.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.base.router.launcher.Router;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Link to the user agreement or the privacy policy inside a text, in the SDK's main colour.
 * jumpToAgreement / jumpToPrivacy open those pages in the agreement web screen.
 */
public class AgreeAndPolicyClickAbleSpan extends NormalClickAbleSpan {

    public AgreeAndPolicyClickAbleSpan(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ResourceUtil.getColor(context, ResourceUtil.getColorId(context, "gs_color_main")));
    }

    /**
     * Opens the user agreement: the server config's address, else gs_string_default_user_agreement_url.
     */
    public static void jumpToAgreement() {
        openAgreementPage(Host.defaultUserAgreementUrl);
    }

    /**
     * Opens the privacy policy: the server config's address, else gs_string_default_user_privacy_url.
     */
    public static void jumpToPrivacy() {
        openAgreementPage(Host.defaultUserPrivacyUrl);
    }

    private static void openAgreementPage(String url) {
        Router.getInstance().build("/web/AgreementFullActivity")
                .withString("url", url)
                .navigation();
    }
}
