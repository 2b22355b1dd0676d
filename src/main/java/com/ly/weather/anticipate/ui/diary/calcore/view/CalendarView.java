/*
 * Lays out one month as rows of day cells under a weekday header and tracks a single chosen date.
 * Every refresh rebuilds all the cells. Callers set the month and the chosen date with the string
 * setters and then call init, which falls back to the current month from CalendarUtil when no
 * month was set. lastMonth and nextMonth step one month and report the page to the pager listener.
 * Tapping a day replaces the chosen date, redraws the grid and reports the date to the choose
 * listener.
 */
package com.ly.weather.anticipate.ui.diary.calcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ly.weather.anticipate.R;
import com.ly.weather.anticipate.ui.diary.calcore.bean.DateBean;
import com.ly.weather.anticipate.ui.diary.calcore.listener.OnPagerChangeListener;
import com.ly.weather.anticipate.ui.diary.calcore.listener.OnSingleChooseListener;
import com.ly.weather.anticipate.ui.diary.calcore.utils.CalendarUtil;

/**
 * 按月翻页的日历：一页是一个月的网格，标出选中的那一天
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    /** 页码从 1900年1月 起算 */
    private static final int START_YEAR = 1900;

    /**
     * year and month stay 0 until setInitDate or init assigns them, and init treats a year of 0 as
     * not set.
     */
    private int year;
    private int month;
    /**
     * Holds the chosen date as {year, month, day}, or null when nothing has been chosen.
     */
    private int[] singleDate;
    private OnSingleChooseListener singleChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 初始显示的月份，格式 "yyyy.M" */
    public CalendarView setInitDate(String date) {
        // The dot is escaped because split takes a regex. Input without a dot fails with an index
        // error, and a non-number part throws NumberFormatException.
        String[] ym = date.split("\\.");
        year = Integer.parseInt(ym[0]);
        month = Integer.parseInt(ym[1]);
        return this;
    }

    /** 初始选中的日期，格式 "yyyy.M.d" */
    public CalendarView setSingleDate(String date) {
        String[] ymd = date.split("\\.");
        // The values are stored as given and are not checked against real month lengths.
        singleDate = new int[]{Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])};
        return this;
    }

    public void init() {
        if (year == 0) {
            int[] current = CalendarUtil.getCurrentDate();
            year = current[0];
            month = current[1];
        }
        refreshDay();
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.singleChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void lastMonth() {
        toMonth(-1);
    }

    public void nextMonth() {
        toMonth(1);
    }

    private void toMonth(int offset) {
        // Working with a zero-based month count carries across years. For year Y, month 12 with
        // offset +1 gives index 12Y+12, which is year Y+1, month 1. Month 1 with offset −1 gives
        // 12Y−1, which is year Y−1, month 12.
        int index = year * 12 + month - 1 + offset;
        year = index / 12;
        month = index % 12 + 1;
        // The grid is redrawn before the listener is notified, so the listener sees the new page
        // already built.
        refreshDay();
        if (pagerChangeListener != null) {
            // The chosen day is kept but capped at the new month's length, so day 31 becomes 30 in
            // a 30-day month. With no chosen date the reported day is 1. singleDate itself is left
            // unchanged.
            int day = singleDate == null ? 1 : Math.min(singleDate[2], CalendarUtil.getMonthDays(year, month));
            // The page index counts months from January of START_YEAR: it is 0 for that month and
            // 12 for January of the next year.
            pagerChangeListener.onPagerChanged((year - START_YEAR) * 12 + month - 1, new int[]{year, month, day});
        }
    }

    /** 重画当前显示的月份 */
    public void refreshDay() {
        removeAllViews();
        addView(newRow(WEEKS, null));
        int first = CalendarUtil.getFirstWeekOfMonth(year, month);
        int days = CalendarUtil.getMonthDays(year, month);
        // The cell count rounds leading blanks plus days up to whole weeks. For example, 3 blanks
        // and 31 days give (3+31+6)/7*7 = 35 cells, which is five rows.
        int cells = (first + days + 6) / 7 * 7;
        for (int row = 0; row * 7 < cells; row++) {
            String[] texts = new String[7];
            for (int col = 0; col < 7; col++) {
                // Day 1 lands at column first of row 0. Positions before the first day or after
                // the last get an empty string.
                int day = row * 7 + col - first + 1;
                texts[col] = day >= 1 && day <= days ? String.valueOf(day) : "";
            }
            // Passing texts as days marks this as a day row; the header passes null and gets no
            // click handlers.
            addView(newRow(texts, texts));
        }
    }

    private LinearLayout newRow(String[] texts, String[] days) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (String text : texts) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(text);
            // With zero width and weight 1, the seven cells share the row width equally.
            row.addView(cell, new LayoutParams(0, height, 1));
            // Only non-empty cells in day rows become clickable.
            if (days != null && !text.isEmpty()) {
                bindDay(cell, Integer.parseInt(text));
            }
        }
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void bindDay(TextView cell, final int day) {
        // A cell counts as chosen only when year and month also match, so the mark does not appear
        // on other months' pages.
        boolean chosen = singleDate != null && singleDate[0] == year && singleDate[1] == month && singleDate[2] == day;
        cell.setSelected(chosen);
        if (chosen) {
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads year and month when it happens. Every page change rebuilds the
                // cells, so these are the values of the page on screen.
                singleDate = new int[]{year, month, day};
                refreshDay();
                if (singleChooseListener != null) {
                    // The listener gets a copy, so it cannot change singleDate through the array.
                    singleChooseListener.onSingleChoose(v, new DateBean(singleDate.clone()));
                }
            }
        });
    }
}
