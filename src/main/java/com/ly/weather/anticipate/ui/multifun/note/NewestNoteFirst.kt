/*
 * Sorts notes newest first by parsing each createTime as yyyy-MM-dd HH:mm:ss and comparing the two
 * dates.
 */
package com.ly.weather.anticipate.ui.multifun.note

import com.ly.weather.anticipate.ui.multifun.dao.NoteBean
import com.ly.weather.anticipate.util.YZDateUtils

import java.util.Comparator

/**
 * 按创建时间倒序排列便签
 */
object NewestNoteFirst : Comparator<NoteBean> {

    override fun compare(o1: NoteBean, o2: NoteBean): Int {
        // Putting o2 first reverses date order, so later times come first.
        return YZDateUtils.strToDate(o2.createTime, "yyyy-MM-dd HH:mm:ss").compareTo(YZDateUtils.strToDate(o1.createTime, "yyyy-MM-dd HH:mm:ss"))
    }

}
