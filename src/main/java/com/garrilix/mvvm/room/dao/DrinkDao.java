/*
 * Turns drink beans into DrinkRecord rows stamped with the current time, and reads every row back
 * in id order.
 */
package com.garrilix.mvvm.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.garrilix.mvvm.room.entity.DrinkRecord;

import java.util.List;

import unnamed.ToolDwRecordBean;

/** The drink records. */
@Dao
public abstract class DrinkDao {
    /** Stores the drink as a record of now. */
    public void insert(ToolDwRecordBean bean) {
        DrinkRecord record = new DrinkRecord();
        record.name = bean.getDwName();
        // dwValue must parse as an integer; anything else throws NumberFormatException before the
        // insert.
        record.amount = Integer.parseInt(bean.getDwValue());
        record.time = System.currentTimeMillis();
        insertRecord(record);
    }

    @Insert
    abstract void insertRecord(DrinkRecord record);

    @Query("SELECT * FROM drink_record ORDER BY id")
    public abstract List<DrinkRecord> getAll();
}
