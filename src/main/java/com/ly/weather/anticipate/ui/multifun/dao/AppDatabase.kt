/*
 * Provides one lazily built Room database holding the note table defined by NoteBean, reached
 * through NoteDao. getInstance is synchronized, so concurrent first calls build the database only
 * once, and every later call returns that same instance.
 */
package com.ly.weather.anticipate.ui.multifun.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ly.weather.anticipate.app.YZApplication

@Database(entities = [NoteBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    companion object {

        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(): AppDatabase {
            if (null == instance) {
                val databaseBuilder: RoomDatabase.Builder<AppDatabase?> = Room.databaseBuilder(
                    YZApplication.CONTEXT, AppDatabase::class.java, "_APP_DATABASE"
                )
                //增加创建数据库时的回调
                databaseBuilder.addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                // Building happens only on the first call; after that the stored instance is
                // reused by every caller.
                instance = databaseBuilder.build()
            }
            return instance!!
        }
    }

    abstract fun NoteDao(): NoteDao?

}
