/*
 * Supplies the shared AppDatabase as a no-argument function, returning AppDatabase.getInstance()
 * on each call.
 */
package com.ly.weather.anticipate.ui.multifun.note

import com.ly.weather.anticipate.ui.multifun.dao.AppDatabase

object NoteDatabaseProvider : () -> AppDatabase {

    override fun invoke(): AppDatabase = AppDatabase.getInstance()

}
