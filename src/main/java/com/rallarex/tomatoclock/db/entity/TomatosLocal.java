package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `tomatos` table: its columns are the fields of TomatosTb. The hand-written
 * ClockDataBase_Impl creates the table and TomatosTb is what the DAOs read and write.
 */
@Entity(tableName = "tomatos", primaryKeys = {"tomato_uuid"})
public class TomatosLocal extends TomatosTb {
}
