/*
 * Declares Room access to the tomatos_child table. It offers replacing inserts and reads of the
 * segments of one tomato or one event in begin_time order. It also has pause-only reads by event
 * or by day, and a bulk delete keyed on tomato uuids. Room generates the implementation.
 */
package com.rallarex.tomatoclock.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallarex.tomatoclock.db.entity.TomatosChildTb;

import java.util.List;

/**
 * 番茄片段: the focus (type 1) and pause (type 2) segments of the tomatoes.
 */
@Dao
public interface TomatoChildDao {
    /**
     * A row that clashes with a stored key overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TomatosChildTb tomatosChildTb);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<TomatosChildTb> tomatosChildTbList);

    @Query("select * from tomatos_child where tomato_uuid=? order by begin_time")
    List<TomatosChildTb> selectTomatoChildDateByTomatoUuid(String tomatoUuid);

    @Query("select * from tomatos_child where event_uuid=? order by begin_time")
    List<TomatosChildTb> selectTomatoChildDateByEventUuid(String eventUuid);

    @Query("select * from tomatos_child where event_uuid=? and type=2 order by begin_time")
    List<TomatosChildTb> selectTomatoChildPauseDateByEventUuid(String eventUuid);

    /**
     * Pause segments whose begin_time matches the LIKE pattern day (e.g. "2024-03-05%").
     */
    @Query("select * from tomatos_child where begin_time like? and type=2 order by begin_time")
    List<TomatosChildTb> selectTomatoChildPauseDateByday(String day);

    /**
     * Returns the same rows as selectTomatoChildDateByEventUuid, but without an ORDER BY, so their
     * order is not fixed.
     */
    @Query("select * from tomatos_child where event_uuid=?")
    List<TomatosChildTb> selectTomatoChildTbListByEventId(String eventId);

    /**
     * Each value in the list is matched against tomato_uuid; an empty list deletes nothing.
     */
    @Query("delete from tomatos_child where tomato_uuid in (:eventIds)")
    void deleteTomatoChildByTomatoId(List<String> eventIds);
}
