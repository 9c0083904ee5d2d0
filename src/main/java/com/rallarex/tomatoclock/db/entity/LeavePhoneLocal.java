package com.rallarex.tomatoclock.db.entity;

import androidx.room.Entity;

/**
 * The Room entity of the `leavePhone` table: its columns are the fields of LeavePhoneTb. The hand-written
 * ClockDataBase_Impl creates the table and LeavePhoneTb is what the DAOs read and write.
 */
@Entity(tableName = "leavePhone", primaryKeys = {"leavephone_uuid"})
public class LeavePhoneLocal extends LeavePhoneTb {
}
