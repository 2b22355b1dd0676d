/*
 * Saves and reads one diary id as an integer under the "diary_id" key through YZMmkvUtil.
 */
package com.ly.weather.anticipate.ui.diary

import com.ly.weather.anticipate.util.YZMmkvUtil

fun setDiaryId(id:Int) = YZMmkvUtil.set("diary_id",id)

fun getDiaryId():Int = YZMmkvUtil.getInt("diary_id")
