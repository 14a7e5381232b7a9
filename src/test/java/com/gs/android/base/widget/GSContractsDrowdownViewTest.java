package com.gs.android.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GSContractsDrowdownViewTest {

    private final List<String> picked = new ArrayList<>();

    /** The rows' texts, top to bottom, as laid out in the list. */
    private static List<TextView> rows(View view) {
        List<TextView> rows = new ArrayList<>();
        if (view instanceof TextView) {
            rows.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    private GSContractsDrowdownView newDropdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GSContractsDrowdownView dropdown = new GSContractsDrowdownView(activity, null);
        activity.setContentView(dropdown);
        dropdown.setListItemSelectListener((item, position) -> picked.add(item + "@" + position));
        return dropdown;
    }

    @Test
    public void tappingARowPicksItsItem() {
        GSContractsDrowdownView dropdown = newDropdown();
        dropdown.setData(Arrays.asList("Male", "Female", "Other"));

        List<TextView> rows = rows(dropdown);
        assertEquals(3, rows.size());
        ((View) rows.get(1).getParent()).performClick();
        assertEquals(Arrays.asList("Female@1"), picked);

        // New data rebinds the rows in place: the same row now picks the new entry.
        dropdown.setData(Arrays.asList("A", "B"));
        rows = rows(dropdown);
        assertEquals(2, rows.size());
        ((View) rows.get(1).getParent()).performClick();
        assertEquals(Arrays.asList("Female@1", "B@1"), picked);
    }

    @Test
    public void februaryOfACommonYearOffersTwentyEightDaysAndLowersTheDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GSContractsDrowdownView days = newDropdown();
        GSContractsDrowdownView months = newDropdown();
        TextView dayTv = new TextView(activity);
        TextView monthTv = new TextView(activity);
        dayTv.setText("31");
        TimeManager timeManager = new TimeManager(dayTv, monthTv, days, months);

        timeManager.yearSelect(TimeManager.getDefaultYearsList().indexOf("1900"));
        timeManager.monthSelect(1);

        List<TextView> dayRows = rows(days);
        assertEquals(28, dayRows.size());
        assertEquals("28", dayTv.getText().toString());
        ((View) dayRows.get(27).getParent()).performClick();
        assertEquals(Arrays.asList("28@27"), picked);
    }
}
