/*
 * Callback for single selection on the calendar, receiving the chosen day's view and its DateBean.
 */
package com.ly.weather.anticipate.ui.diary.calcore.listener;

import android.view.View;

import com.ly.weather.anticipate.ui.diary.calcore.bean.DateBean;

public interface OnSingleChooseListener {

    public abstract void onSingleChoose(View view, DateBean date);

}
