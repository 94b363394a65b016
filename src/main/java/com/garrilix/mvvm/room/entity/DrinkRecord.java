package com.garrilix.mvvm.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One drink the user logged: what and how much (ml), and when. */
@Entity(tableName = "drink_record")
public class DrinkRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public int amount;
    public long time;
}
