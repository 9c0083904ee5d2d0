package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `sleep` table: its columns are the fields of SleepTb. The hand-written
 * ClockDataBase_Impl creates the table and SleepTb is what the DAOs read and write.
 */
@Entity(tableName = "sleep", primaryKeys = {"sleep_uuid"})
public class SleepLocal extends SleepTb {
}
