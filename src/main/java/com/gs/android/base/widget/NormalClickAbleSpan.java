package com.gs.android.base.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable part of a text that keeps the text's own colour and has no underline, such as the
 * words around the agreement links that tick the agreement box.
 */
public class NormalClickAbleSpan extends ClickableSpan {

    protected final Context context;
    private final View.OnClickListener listener;

    public NormalClickAbleSpan(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
