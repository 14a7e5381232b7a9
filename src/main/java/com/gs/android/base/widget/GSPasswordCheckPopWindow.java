package com.gs.android.base.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * The password rules under a password input: 8 to 20 characters, letters and digits both, no
 * spaces. Each rule's row is marked selected once the typed password meets it. The panel shows
 * while its input has focus and hides when the input loses it; screens also hide it themselves.
 */
public class GSPasswordCheckPopWindow extends LinearLayout {

    private static final int MIN_LENGTH = 8;
    private static final int MAX_LENGTH = 20;

    private final TextView ruleLengthView;
    private final TextView ruleLetterDigitView;
    private final TextView ruleNoSpaceView;

    public GSPasswordCheckPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gs_layout_password_check"), this, true);
        ruleLengthView = findViewById(ResourceUtil.getId(context, "gs_id_pwd_rule_length"));
        ruleLetterDigitView = findViewById(ResourceUtil.getId(context, "gs_id_pwd_rule_letter_digit"));
        ruleNoSpaceView = findViewById(ResourceUtil.getId(context, "gs_id_pwd_rule_no_space"));
        setVisibility(GONE);
    }

    /**
     * Follows this password input: the rules are checked on every change.
     */
    public void bindView(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkRules(s.toString());
                if (editText.hasFocus()) {
                    setVisibility(VISIBLE);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    checkRules(editText.getText().toString());
                }
                setVisibility(hasFocus ? VISIBLE : GONE);
            }
        });
        checkRules(editText.getText().toString());
    }

    private void checkRules(String password) {
        boolean hasLetter = false;
        boolean hasDigit = false;
        boolean hasSpace = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isWhitespace(c)) {
                hasSpace = true;
            } else if (c < 128 && Character.isLetter(c)) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        ruleLengthView.setSelected(password.length() >= MIN_LENGTH && password.length() <= MAX_LENGTH);
        ruleLetterDigitView.setSelected(hasLetter && hasDigit);
        // An empty input has no spaces, but the rule is only shown as met once something is typed.
        ruleNoSpaceView.setSelected(!password.isEmpty() && !hasSpace);
    }
}
