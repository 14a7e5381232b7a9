package com.gs.android.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of a verification code of CODE_LENGTH characters. Listeners hear the first character
 * typed into an empty field and the code once it is complete.
 */
public class GSVerifyEditText extends EditText {

    private static final int CODE_LENGTH = 6;

    private final List<InputCompleteListener> inputCompleteListeners = new ArrayList<>();

    public GSVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lengthBefore == 0 && s.length() > 0) {
                    for (InputCompleteListener listener : inputCompleteListeners) {
                        listener.firstInput();
                    }
                }
                if (s.length() == CODE_LENGTH && lengthBefore != CODE_LENGTH) {
                    for (InputCompleteListener listener : inputCompleteListeners) {
                        listener.complete(s.toString());
                    }
                }
            }
        });
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        if (listener != null) {
            inputCompleteListeners.add(listener);
        }
    }

    public interface InputCompleteListener {
        void complete(String content);

        void firstInput();
    }
}
