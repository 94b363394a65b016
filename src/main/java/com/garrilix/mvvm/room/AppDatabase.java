/*
 * Declares a Room database at schema version 1 that holds DrinkRecord rows, with DrinkDao as its
 * one accessor.
 */
package com.garrilix.mvvm.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.garrilix.mvvm.room.dao.DrinkDao;
import com.garrilix.mvvm.room.entity.DrinkRecord;

/** The app's database. */
@Database(entities = {DrinkRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DrinkDao drinkDao();
}
