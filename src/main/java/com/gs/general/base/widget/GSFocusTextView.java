/*
 * TextView that always reports itself focused, so behaviour that depends on focus, such as marquee
 * scrolling, runs without the view actually holding focus.
 */
package com.gs.general.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GSFocusTextView extends TextView {

    public GSFocusTextView(Context context) {
        super(context);
    }

    public GSFocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public GSFocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
