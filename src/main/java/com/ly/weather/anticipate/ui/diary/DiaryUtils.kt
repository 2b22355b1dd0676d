/*
 * Keeps every diary record as one Gson JSON array under the "diary" key. Each change reads the
 * full list, edits it in memory and writes it all back. An empty list is stored as an empty
 * string, which getDiaryList turns back into an empty ArrayList. Records are matched only by id.
 */
package com.ly.weather.anticipate.ui.diary

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ly.weather.anticipate.util.YZMmkvUtil

object DiaryUtils {
    /**
     * Works as an upsert: every record with the same id is removed, then the new one is added. An
     * edited record therefore moves to the end of the list.
     */
    fun insertDiary(item: WriteRecordBean) {
        val diaryList = getDiaryList()
        val iterator = diaryList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        diaryList.add(item)
        setDiaryList(diaryList)
    }

    @JvmStatic
    fun getDiaryList(): ArrayList<WriteRecordBean> {
        val diaryListS = YZMmkvUtil.getString("diary")
        val diaryListType = object : TypeToken<List<WriteRecordBean>>() {}.type
        if (TextUtils.isEmpty(diaryListS)) {
            return ArrayList()
        }
        // Gson builds an ArrayList for a List type, which matches the declared return type.
        return Gson().fromJson(diaryListS, diaryListType)
    }

    fun deleteDiaryList(item: WriteRecordBean) {
        val diaryList = getDiaryList()
        val iterator = diaryList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        setDiaryList(diaryList)
    }

    private fun setDiaryList(list: MutableList<WriteRecordBean>) {
        if (list.isEmpty()) {
            YZMmkvUtil.set("diary", "")
            return
        }
        YZMmkvUtil.set("diary", Gson().toJson(list))
    }

    /**
     * Copies the editable fields onto each matching record, keeping its time and its place in the
     * list. If no id matches, the list is saved unchanged.
     */
    fun updateDiary(item: WriteRecordBean) {
        val diaryList = getDiaryList()
        diaryList.forEach {
            if (it.id == item.id) {
                it.title = item.title
                it.content = item.content
                it.weatherBean = item.weatherBean
                it.feelBean = item.feelBean
                it.imageBean = item.imageBean
            }
        }
        setDiaryList(diaryList)
    }

    /**
     * Returns the first record with this id, or null.
     */
    fun getDiaryWithId(id: Int): WriteRecordBean? {
        val diaryList = getDiaryList()
        diaryList.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }
    /**
     * Empties the list, so setDiaryList stores an empty string.
     */
    fun clearDiary() {
        val diaryList = getDiaryList()
        val iterator = diaryList.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setDiaryList(diaryList)
    }
}
