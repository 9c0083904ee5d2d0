package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `event` table: its columns are the fields of EventTb. The hand-written
 * ClockDataBase_Impl creates the table and EventTb is what the DAOs read and write.
 */
@Entity(tableName = "event", primaryKeys = {"event_uuid"})
public class EventLocal extends EventTb {
}
