package com.gs.android.base.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * A message with an OK button and, if asked for, a cancel button. OK calls onMessageConfirm; the
 * cancel button and back (while the dialog is cancelable) call onMessageCancel.
 */
public class BSMessageDialog extends BaseDialog {

    private final boolean showCancelButton;
    private MessageConfirmListener confirmListener;
    private String message;
    private String btnOkText;
    private String btnCancelText;

    public BSMessageDialog(Context context, boolean showCancelButton) {
        this(context, showCancelButton, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
    }

    public BSMessageDialog(Context context, boolean showCancelButton, int themeResId) {
        super(context, themeResId);
        this.showCancelButton = showCancelButton;
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (confirmListener != null) {
                    confirmListener.onMessageCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(ResourceUtil.getLayoutId(context, "gs_dialog_message"));
        TextView tvMessage = findViewById(ResourceUtil.getId(context, "gs_id_message_dialog_content"));
        Button btnOk = findViewById(ResourceUtil.getId(context, "gs_id_message_dialog_ok"));
        Button btnCancel = findViewById(ResourceUtil.getId(context, "gs_id_message_dialog_cancel"));
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(btnOkText)) {
            btnOk.setText(btnOkText);
        }
        if (!TextUtils.isEmpty(btnCancelText)) {
            btnCancel.setText(btnCancelText);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onMessageConfirm();
                }
            }
        });
        btnCancel.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses and runs the cancel listener, as back does.
                cancel();
            }
        });
    }

    public void setConfirmListener(MessageConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtnOkText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    protected void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;
    }

    public interface MessageConfirmListener {
        void onMessageConfirm();

        void onMessageCancel();
    }
}
