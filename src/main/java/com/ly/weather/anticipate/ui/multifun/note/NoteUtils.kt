/*
 * Wraps note database access in callback-style calls: each method launches a coroutine on the main
 * dispatcher, calls the note DAO, then hands the result to an optional callback. All methods share
 * one lazily obtained database, and callers reach a single shared instance through getInstance.
 * Exceptions are caught, so reads report null and writes call their callback the same way on
 * success and failure.
 */
package com.ly.weather.anticipate.ui.multifun.note

import com.ly.weather.anticipate.ui.multifun.dao.AppDatabase
import com.ly.weather.anticipate.ui.multifun.dao.NoteBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteUtils {
    /**
     * Resolved on first access and then reused by every method below.
     */
    private val database: AppDatabase? by lazy(NoteDatabaseProvider)

    fun getTopList(then: ((MutableList<NoteBean>?) -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The !! throws if the database is null, which the catch below turns into a null
                // result.
                val top = database?.NoteDao()!!.queryTopAll(true).toMutableList()
                val other = database?.NoteDao()!!.queryTopAll(false).toMutableList()

                top?.let {
                    // Each group is sorted on its own, so pinning outranks the comparator: pinned
                    // [A, B] and unpinned [C] always give [A, B, C].
                    it.sortWith(NewestNoteFirst)
                }
                other?.let {
                    it.sortWith(NewestNoteFirst)
                }

                // Pinned notes come first, followed by the rest.
                val rList: MutableList<NoteBean> = mutableListOf()
                if (top != null && top.size > 0) {
                    rList.addAll(top)
                }
                if (other != null && other.size > 0) {
                    rList.addAll(other)
                }
                then?.invoke(rList)
            } catch (_: Exception) {
                then?.invoke(null)
            }
        }
    }

    fun deleteNote(bean: NoteBean, then: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                database?.NoteDao()!!.deleteNote(bean)
                then?.invoke()
            } catch (_: Exception) {
                // Same completion call as success, so callers only learn the work ended.
                then?.invoke()
            }
        }
    }

    fun insertNote(bean: NoteBean, then: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                database?.NoteDao()!!.insertNote(bean)
                then?.invoke()
            } catch (_: Exception) {
                then?.invoke()
            }
        }
    }

    fun queryNote(id: Int, then: ((NoteBean?) -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bean = database?.NoteDao()!!.queryNote(id)
                then?.invoke(bean)
            } catch (_: Exception) {
                then?.invoke(null)
            }
        }
    }

    fun updateNote(bean: NoteBean, then: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                database?.NoteDao()!!.updateNote(bean)
                then?.invoke()
            } catch (_: Exception) {
                then?.invoke()
            }
        }
    }

    companion object {
        private var instance: NoteUtils? = null

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): NoteUtils {
            if (instance == null) {
                instance = NoteUtils()
            }
            return instance!!
        }
    }
}
