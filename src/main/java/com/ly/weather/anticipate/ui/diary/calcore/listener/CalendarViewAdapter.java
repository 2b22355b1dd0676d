package com.ly.weather.anticipate.ui.diary.calcore.listener;

import android.view.View;
import android.widget.TextView;

import com.ly.weather.anticipate.ui.diary.calcore.bean.DateBean;

/**
 * Implementations fill one day cell's view from the bean and return the TextViews they set.
 */
public abstract interface CalendarViewAdapter {
    /**
     * 日历样式适配器
     * @param convertView   单日布局文件View
     * @param bean  日期Bean对象
     * @return      返回TextView集合
     */
    public TextView[] convertView(View convertView, DateBean bean);
}
