package com.gs.android.base.utils;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gs.android.base.widget.SimpleTextWatcher;

/**
 * Keeps typed text clear of a view laid over the right end of an input (such as the "send code"
 * button of a captcha field): the input's right padding is the view's width plus extra dp.
 */
public class EditTextPaddingHelper {

    private final Activity activity;
    private final EditText editText;
    private final View referenceView;
    private final int extraPaddingDp;

    private EditTextPaddingHelper(Builder builder) {
        activity = builder.activity;
        editText = builder.editText;
        referenceView = builder.referenceView;
        extraPaddingDp = builder.extraPaddingDp;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Applies the padding again whenever this view's text changes, since its width follows the
     * text (for example a count-down).
     */
    public void bindTextChangeListener(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                apply();
            }
        });
    }

    /**
     * Posted, because the reference view has width 0 until it is laid out. A 120px view with 24dp
     * extra at density 2 gives 120 + 48 = 168px.
     */
    public void apply() {
        if (editText == null || referenceView == null) {
            return;
        }
        referenceView.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                int paddingRight = referenceView.getWidth() + DensityUtil.dip2px(activity, extraPaddingDp);
                editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), paddingRight, editText.getPaddingBottom());
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private EditText editText;
        private View referenceView;
        private int extraPaddingDp;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder editText(EditText editText) {
            this.editText = editText;
            return this;
        }

        public Builder referenceView(View referenceView) {
            this.referenceView = referenceView;
            return this;
        }

        public Builder extraPaddingDp(int extraPaddingDp) {
            this.extraPaddingDp = extraPaddingDp;
            return this;
        }

        public EditTextPaddingHelper build() {
            return new EditTextPaddingHelper(this);
        }
    }
}
