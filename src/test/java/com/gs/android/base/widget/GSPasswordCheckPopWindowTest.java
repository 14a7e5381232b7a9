package com.gs.android.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gs.android.base.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSPasswordCheckPopWindowTest {

    private GSPasswordCheckPopWindow popWindow;

    private boolean met(String rule) {
        return popWindow.findViewById(ResourceUtil.getId(popWindow.getContext(), rule)).isSelected();
    }

    @Test
    public void marksEachRuleAsThePasswordIsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText password = new EditText(activity);
        popWindow = new GSPasswordCheckPopWindow(activity, null);
        root.addView(password);
        root.addView(popWindow);
        activity.setContentView(root);
        popWindow.bindView(password);
        assertEquals(View.GONE, popWindow.getVisibility());

        password.requestFocus();
        password.setText("abcdefg");
        assertEquals(View.VISIBLE, popWindow.getVisibility());
        assertFalse(met("gs_id_pwd_rule_length"));
        assertFalse(met("gs_id_pwd_rule_letter_digit"));
        assertTrue(met("gs_id_pwd_rule_no_space"));

        password.setText("abcd 1234");
        assertTrue(met("gs_id_pwd_rule_length"));
        assertTrue(met("gs_id_pwd_rule_letter_digit"));
        assertFalse(met("gs_id_pwd_rule_no_space"));

        password.setText("abcd12345");
        assertTrue(met("gs_id_pwd_rule_length"));
        assertTrue(met("gs_id_pwd_rule_letter_digit"));
        assertTrue(met("gs_id_pwd_rule_no_space"));

        password.setText("12345678901234567890a");
        assertFalse(met("gs_id_pwd_rule_length"));
    }
}
