/*
 * Callback for when the calendar pager changes, receiving the new position and a date array.
 */
package com.ly.weather.anticipate.ui.diary.calcore.listener;

public interface OnPagerChangeListener {

    public abstract void onPagerChanged(final int position, final int[] date);

}
