package com.gs.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gs.android.base.utils.ResourceUtil;

/**
 * A dialog made from any layout: showDialog shows it at once, then setViewListener wires the
 * clicks of the given view ids and setOnUpdateViewListener lets the caller restyle views. It
 * closes only through its listeners.
 */
public class CommonDialog extends BaseDialog {

    private CommonDialog(Activity activity, int layoutId) {
        super(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static CommonDialog showDialog(Activity activity, int layoutId) {
        CommonDialog dialog = new CommonDialog(activity, layoutId);
        dialog.show();
        return dialog;
    }

    /**
     * A click on any of these views calls listener.onClick(dialog, id of the view). Ids missing
     * from the layout are skipped.
     */
    public CommonDialog setViewListener(final OnCloseListener listener, int... viewIds) {
        for (final int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(CommonDialog.this, viewId);
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * Hands each of these views (those present in the layout) to the listener right away.
     */
    public CommonDialog setOnUpdateViewListener(OnUpdateViewListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null && listener != null) {
                listener.onUpdateView(view);
            }
        }
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, int position);
    }

    public interface OnUpdateViewListener {
        void onUpdateView(View view);
    }
}
