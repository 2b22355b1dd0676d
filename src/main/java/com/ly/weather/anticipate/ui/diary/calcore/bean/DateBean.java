/*
 * Holds one day's solar date as the array given to the constructor.
 */
package com.ly.weather.anticipate.ui.diary.calcore.bean;

/**
 * 日历中的一天
 */
public class DateBean {
    /** {年, 月(1-12), 日} */
    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    public int[] getSolar() {
        return solar;
    }
}
