/*
 * Callback for multi-select on the calendar, receiving the day's view, its DateBean and whether it
 * is chosen.
 */
package com.ly.weather.anticipate.ui.diary.calcore.listener;

import android.view.View;

import com.ly.weather.anticipate.ui.diary.calcore.bean.DateBean;

public interface OnMultiChooseListener {

    public abstract void onMultiChoose(View view, DateBean date, boolean isChoose);

}
