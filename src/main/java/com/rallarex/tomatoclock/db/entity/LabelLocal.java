package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `label` table: its columns are the fields of LabelTb. The hand-written
 * ClockDataBase_Impl creates the table and LabelTb is what the DAOs read and write.
 */
@Entity(tableName = "label", primaryKeys = {"label_uuid"})
public class LabelLocal extends LabelTb {
}
