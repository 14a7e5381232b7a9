/*
 * Keeps day and month dropdowns consistent with a chosen year and month for a birth-date style
 * picker, limited to the years from the current one back to 1900. Each constructor sets up exactly
 * one pair of targets, either two views or two windows, and sends every list through setDayData
 * and setMonthData. yearSelect stores the year and rebuilds the month list, limiting it to months
 * up to now when the year is the current one. monthSelect and yearSelect both call setReDay, which
 * builds the day list for the month and lowers the shown day if it is now out of range. yearSelect
 * should run first, because monthSelect relies on currentYear.
 */
package com.gs.android.base.widget;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeManager {
    /**
     * Read once when the class loads. If the year changes while the process runs, this value stays
     * at the old year.
     */
    private final static int startYear = Calendar.getInstance().get(Calendar.YEAR); // 起始年(后)
    private final static int startMonth = 1; // 起始月
    private final static int startDay = 1; // 起始日

    private final static int endYear = 1900; // 终止年(前)
    private final static int endMonth = 12; // 终止月
    private final static int endDay = 31; // 终止日

    private final static int DEFAULT_START_DAY = 1;
    private final static int DEFAULT_END_DAY = 31;
    private final static int DEFAULT_START_MONTH = 1;
    private final static int DEFAULT_END_MONTH = 12;
    private final static int DEFAULT_END_YEAR = 1900;

    /**
     * Each constructor fills one pair and sets the other pair to null, and the setters push lists
     * only to whichever pair is non-null.
     */
    private final GSContractsDrowdownWindow dayPopWindow;
    private final GSContractsDrowdownWindow monthPopWindow;
    private final GSContractsDrowdownView dayDropdownView;
    private final GSContractsDrowdownView monthDropdownView;
    private TextView dayTv;
    private TextView monthTv;

    /**
     * Starts at 0 until yearSelect runs, so monthSelect called first treats the year as past and
     * offers up to 31 days.
     */
    private int currentYear;
    private List<String> list_month_big;
    private List<String> list_month_small;

    public TimeManager(TextView dayTv, TextView monthTv, GSContractsDrowdownView dayView, GSContractsDrowdownView monthView) {
        dayPopWindow = null;
        monthPopWindow = null;
        dayDropdownView = dayView;
        monthDropdownView = monthView;
        initBaseData(dayTv, monthTv);
    }

    public TimeManager(TextView dayTv, TextView monthTv, GSContractsDrowdownWindow dayPopWindow, GSContractsDrowdownWindow monthPopWindow) {
        this.dayPopWindow = dayPopWindow;
        this.monthPopWindow = monthPopWindow;
        dayDropdownView = null;
        monthDropdownView = null;
        initBaseData(dayTv, monthTv);
    }

    /**
     * Months are stored as strings because setReDay looks them up with String.valueOf(month). Any
     * month in neither list is treated as February.
     */
    private void initBaseData(TextView dayTv, TextView monthTv) {
        this.dayTv = dayTv;
        this.monthTv = monthTv;
        String[] monthNumbers = {"1", "3", "5", "7", "8", "10", "12"};
        String[] monthNumbers2 = {"4", "6", "9", "11"};
        list_month_big = Arrays.asList(monthNumbers);
        list_month_small = Arrays.asList(monthNumbers2);
    }

    /**
     * Lists the years in descending order, so index 0 is the current year. yearSelect depends on
     * this order when it computes startYear - index.
     */
    public static ArrayList<String> getDefaultYearsList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = startYear; i >= DEFAULT_END_YEAR; i--) {
            list.add(Integer.toString(i));
        }
        return list;
    }

    public static ArrayList<String> getDefaultMonthList() {
        return getMonthList(startMonth, endMonth);
    }

    public static ArrayList<String> getDefaultDayList() {
        return getDayList(startDay, endDay);
    }


    public static ArrayList<String> getDayList(int startDay, int endDay) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = startDay; i <= endDay; i++) {
            list.add(Integer.toString(i));
        }
        return list;
    }

    public static ArrayList<String> getMonthList(int startMonth, int endMonth) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = startMonth; i <= endMonth; i++) {
            list.add(Integer.toString(i));
        }
        return list;
    }

    /**
     * The index counts back from the current year, so in year Y an index of 3 selects Y-3. The
     * shown month is read from monthTv. If it is empty or not a number, the day list is not
     * rebuilt.
     */
    public void yearSelect(int index) {
        currentYear = startYear - index;
        int currentMonthIndex = 0;
        if (monthTv != null) {
            if (!TextUtils.isEmpty(monthTv.getText().toString())) {
                try {
                    currentMonthIndex = Integer.parseInt(monthTv.getText().toString());
                } catch (Exception e) {

                }
            }
        }
        if (currentYear == startYear) {
            // Calendar.MONTH counts from zero. In June it is 5, so the month list becomes 1 to 6,
            // and a shown month of 6 or later is reset to 6, with days limited to today.
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            setMonthData(getMonthList(DEFAULT_START_MONTH, currentMonth + 1));
            // 如果当前显示的是本年，所选月份不早于本月时调整为本月
            if (currentMonthIndex > 0) {
                if (currentMonthIndex >= currentMonth + 1) {

                    if (monthTv != null) {
                        monthTv.setText(String.valueOf(currentMonth + 1));
                    }
                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    setReDay(currentYear, currentMonth + 1, DEFAULT_START_DAY, currentDay, list_month_big, list_month_small);

                } else {
                    setReDay(currentYear, currentMonthIndex, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
                }
            }
        } else {
            setMonthData(getDefaultMonthList());
            // 如果显示不是当前年，保持当前选中的月份不变
            if (currentMonthIndex > 0) {
                setReDay(currentYear, currentMonthIndex, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
            }
        }
    }

    /**
     * The index counts from zero in the month list. For the current year, the current month limits
     * days to today's date, and any other month gets a full month.
     */
    public void monthSelect(int index) {
        // 编码从0开始，月份 + 1
        index = index + 1;
        if (currentYear == startYear) {
            if (index == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                setReDay(currentYear, index, DEFAULT_START_DAY, currentDay, list_month_big, list_month_small);
            } else {
                setReDay(currentYear, index, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
            }
        } else {
            setReDay(currentYear, index, DEFAULT_START_DAY, DEFAULT_END_DAY, list_month_big, list_month_small);
        }

    }

    // 设置天数
    private void setReDay(int year, int month, int startDay, int endDay, List<String> list_month_big, List<String> list_month_small) {
        // Caps endDay at the month's length. For month "4" with endDay 31, the list runs from 1 to
        // 30.
        if (list_month_big.contains(String.valueOf(month))) {
            if (endDay > 31) {
                endDay = DEFAULT_END_DAY;
            }
            setDayData(getDayList(startDay, endDay));
        } else if (list_month_small.contains(String.valueOf(month))) {
            if (endDay > 30) {
                endDay = 30;
            }
            setDayData(getDayList(startDay, endDay));

        } else {
            int dayNum = 28;
            // Gregorian leap rule: 2000 is a leap year because it divides by 400, and 1900 is not
            // because it divides by 100 but not by 400.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {  // 2月闰年时29天
                dayNum = 29;
                if (endDay > 29) {
                    endDay = dayNum;
                }
            } else { // 2月非闰年为28天
                // DEFAULT_END_DAY - 3 gives 28.
                dayNum = DEFAULT_END_DAY - 3;
                if (endDay > 28) {
                    endDay = dayNum;
                }
            }
            setDayData(getDayList(startDay, endDay));
        }
        // 当前日大于最大天数时，需要调整到最大天数
        if (dayTv != null) {
            try {
                String currentDayStr = dayTv.getText().toString();
                // If the shown day was "31" and February of 2023 caps endDay at 28, dayTv becomes
                // "28". Text that is not a number is left as it is.
                if (!TextUtils.isEmpty(currentDayStr) && endDay < Integer.parseInt(currentDayStr)) {
                    dayTv.setText(String.valueOf(endDay));
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sends the same list to whichever day target this manager was built with.
     */
    private void setDayData(List<String> dayList) {
        if (dayPopWindow != null) {
            dayPopWindow.setData(dayList);
        }
        if (dayDropdownView != null) {
            dayDropdownView.setData(dayList);
        }

    }

    private void setMonthData(List<String> monthList) {
        if (monthPopWindow != null) {
            monthPopWindow.setData(monthList);
        }
        if (monthDropdownView != null) {
            monthDropdownView.setData(monthList);
        }
    }

}
