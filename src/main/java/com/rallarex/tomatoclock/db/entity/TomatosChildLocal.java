package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `tomatos_child` table: its columns are the fields of TomatosChildTb. The hand-written
 * ClockDataBase_Impl creates the table and TomatosChildTb is what the DAOs read and write.
 */
@Entity(tableName = "tomatos_child", primaryKeys = {"child_uuid"})
public class TomatosChildLocal extends TomatosChildTb {
}
