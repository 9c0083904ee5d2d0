package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `settting` table: its columns are the fields of SettingTb. The hand-written
 * ClockDataBase_Impl creates the table and SettingTb is what the DAOs read and write.
 */
@Entity(tableName = "settting", primaryKeys = {"setting_key", "begin_date"})
public class SettingLocal extends SettingTb {
}
