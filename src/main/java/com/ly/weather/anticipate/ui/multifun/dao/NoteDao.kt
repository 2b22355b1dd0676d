/*
 * Declares suspend Room operations on the note table. Insert returns the new row id, and update
 * and delete match rows by primary key id. createTime is text, so ordering compares strings, not
 * dates.
 */
package com.ly.weather.anticipate.ui.multifun.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface NoteDao {

    /**
     * 查询指定笔记
     */
    @Query("SELECT * FROM note where id = :id limit 1")
    suspend fun queryNote(id: Int): NoteBean

    /**
     * 按置顶查询所有笔记
     */
    @Query("SELECT * FROM note where top = :isTop ORDER BY createTime DESC")
    suspend fun queryTopAll(isTop: Boolean): List<NoteBean>

    /**
     * 创建笔记
     */
    @Insert
    suspend fun insertNote(note: NoteBean): Long

    /**
     * 编辑笔记
     */
    @Update
    suspend fun updateNote(note: NoteBean)

    /**
     * 删除笔记
     */
    @Delete
    suspend fun deleteNote(note: NoteBean)
}
