package com.ly.weather.anticipate.ui.multifun.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = NoteBean.TABLE_NAME)
class NoteBean {

    companion object {
        const val TABLE_NAME = "note"
    }

    /**
     * 笔记ID 自动增长
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0

    /**
     * 是否置顶
     */
    @ColumnInfo(name = "top")
    var isTop = false

    /**
     * 标题
     */
    @ColumnInfo(name = "title")
    var title = ""

    /**
     * 创建时间
     */
    @ColumnInfo(name = "createTime")
    var createTime = ""

    /**
     * 内容
     */
    @ColumnInfo(name = "content")
    var content = ""
}
