package com.garrilix.mvvm.room.manager

import androidx.room.Room
import com.garrilix.mvvm.room.AppDatabase
import me.hgj.jetpackmvvm.base.appContext

/** The app's one database. Its writes are small, so they may run on the main thread. */
object DatabaseManager {
    val database: AppDatabase by lazy {
        Room.databaseBuilder(appContext, AppDatabase::class.java, "app.db").allowMainThreadQueries().build()
    }
}
