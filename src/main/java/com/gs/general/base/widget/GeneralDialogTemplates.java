/*
 * Builds dialogs in one shared style: a loading dialog, a notify dialog with one button and a
 * prompt dialog with two buttons. Each is non-cancelable, so the back key and outside touches
 * leave it open. Layouts, views, styles and default button texts are looked up by resource name
 * through ResourceUtil. An empty or null title is hidden but keeps its space, an empty message is
 * removed from the layout, and an empty button text falls back to a default string.
 */
package com.gs.general.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gs.general.base.res.HookLayoutHelper;
import com.gs.android.base.utils.ResourceUtil;

public class GeneralDialogTemplates {

    /**
     * Receives the dialog itself. Once a listener is given, the click no longer dismisses the
     * dialog, so the listener must dismiss it.
     */
    public interface NotifyDialogClickListener {
        void onConfirmClicked(Dialog dialog);
    }

    public interface PromptDialogClickListener {
        void onPositiveClicked(Dialog dialog);

        void onNegativeClicked(Dialog dialog);
    }

    /**
     * Neither the back key nor an outside touch closes this dialog; the caller must dismiss it.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog result = new GenearlDialog(context, ResourceUtil.getStyleId(context, "gs_general_dialog_common"));
        result.setContentView(ResourceUtil.getLayoutId(context, "gs_base_layout_loadprogress"));
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    public static Dialog createNotifyDialog(Context context, String title, String message, String confirm, NotifyDialogClickListener listener) {
        Dialog result = new GenearlDialog(context, ResourceUtil.getStyleId(context, "gs_general_dialog_common"));
        result.setContentView(ResourceUtil.getLayoutId(context, "gs_general_layout_notify_dialog"));
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);
        // The lookups must follow setContentView, since before it the dialog has no views to find.
        TextView tvTitle = result.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMessage = result.findViewById(ResourceUtil.getId(context, "tv_msg"));
        TextView tvPositive = result.findViewById(ResourceUtil.getId(context, "tv_btn"));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space. For example, a null title with
            // the message "Paid" shows a blank title row above the message.
            tvTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvPositive.setText(confirm);
        } else {
            // This passes a resource id, so setText(int) loads the string resource rather than
            // showing the number.
            tvPositive.setText(ResourceUtil.getStringId(context, "gs_general_confirm"));
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the button simply closes the dialog.
                if (listener != null) {
                    listener.onConfirmClicked(result);
                } else {
                    result.dismiss();
                }
            }
        });
        return result;
    }

    public static Dialog createPromptDialog(Context context, String title, String message1, String message2, String positiveBtn,
                                            String negativeBtn, PromptDialogClickListener listener) {
        Dialog result = new GenearlDialog(context, ResourceUtil.getStyleId(context, "gs_general_dialog_common"));
        // The content comes from HookLayoutHelper, given the layout name, rather than from
        // setContentView. The view lookups below depend on that call having placed the layout in
        // the dialog.
        HookLayoutHelper.hookDialogLayout(result, "gs_general_layout_prompt_dialog");
        result.setCancelable(false);
        result.setCanceledOnTouchOutside(false);

        TextView tvTitle = result.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvMessage1 = result.findViewById(ResourceUtil.getId(context, "tv_msg1"));
        // The two message lines are independent: either one can be removed while the other stays.
        TextView tvMessage2 = result.findViewById(ResourceUtil.getId(context, "tv_msg2"));
        TextView tvPositive = result.findViewById(ResourceUtil.getId(context, "tv_positive"));
        TextView tvNegative = result.findViewById(ResourceUtil.getId(context, "tv_negative"));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(message1)) {
            tvMessage1.setText(message1);
            tvMessage1.setVisibility(View.VISIBLE);
        } else {
            tvMessage1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message2)) {
            tvMessage2.setText(message2);
            tvMessage2.setVisibility(View.VISIBLE);
        } else {
            tvMessage2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveBtn)) {
            tvPositive.setText(positiveBtn);
        } else {
            tvPositive.setText(ResourceUtil.getStringId(context, "gs_general_confirm"));
        }
        if (!TextUtils.isEmpty(negativeBtn)) {
            tvNegative.setText(negativeBtn);
        } else {
            // Both buttons fall back to the default strings when their text is null or empty.
            tvNegative.setText(ResourceUtil.getStringId(context, "gs_general_cancel"));
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClicked(result);
                } else {
                    result.dismiss();
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button follows the same rule as the positive one: the listener gets
                // the dialog and must dismiss it, otherwise the click dismisses it.
                if (listener != null) {
                    listener.onNegativeClicked(result);
                } else {
                    result.dismiss();
                }
            }
        });
        return result;
    }
}
