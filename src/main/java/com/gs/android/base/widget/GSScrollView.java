package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll, so a screen can close its drop-down lists when the
 * content moves under them.
 */
public class GSScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public GSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        /**
         * @param scrollY the new vertical scroll position in px
         */
        void onScroll(int scrollY);
    }
}
