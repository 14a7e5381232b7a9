package com.gs.android.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Asks the user to accept the user agreement and the privacy policy before going on. The titles
 * of both inside the tip open their pages; "agree" closes the dialog and calls the agree listener,
 * "cancel" only closes it.
 */
public class LoginAgreementPrivacyPolicyTipDialog extends BaseDialog {

    private final Activity activity;
    private final String tip;
    private AgreeListener agreeListener;

    /**
     * @param tip    the text asking for the agreement, naming both titles
     * @param action the caller's action code ("0" from the registration screens); the dialog does
     *               not read it
     */
    public LoginAgreementPrivacyPolicyTipDialog(Activity activity, String tip, String action) {
        super(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
        this.activity = activity;
        this.tip = tip;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(activity, "gs_dialog_agreement_privacy_policy_tip"));
        TextView tvTip = findViewById(ResourceUtil.getId(activity, "gs_id_agreement_tip_content"));
        tvTip.setText(linkTitles(tip == null ? "" : tip));
        tvTip.setHighlightColor(Color.TRANSPARENT);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(ResourceUtil.getId(activity, "gs_id_agreement_tip_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
            }
        });
        findViewById(ResourceUtil.getId(activity, "gs_id_agreement_tip_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Links the first occurrence of each title found in the tip.
     */
    private SpannableString linkTitles(String text) {
        SpannableString spannable = new SpannableString(text);
        String agreement = activity.getString(ResourceUtil.getStringId(activity, "gs_string_user_agreement"));
        String privacy = activity.getString(ResourceUtil.getStringId(activity, "gs_string_privacy_policy"));
        int agreementStart = TextUtils.isEmpty(agreement) ? -1 : text.indexOf(agreement);
        if (agreementStart >= 0) {
            spannable.setSpan(new AgreeAndPolicyClickAbleSpan(activity, v -> AgreeAndPolicyClickAbleSpan.jumpToAgreement()),
                    agreementStart, agreementStart + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int privacyStart = TextUtils.isEmpty(privacy) ? -1 : text.indexOf(privacy);
        if (privacyStart >= 0) {
            spannable.setSpan(new AgreeAndPolicyClickAbleSpan(activity, v -> AgreeAndPolicyClickAbleSpan.jumpToPrivacy()),
                    privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public interface AgreeListener {
        void onAgree();
    }
}
