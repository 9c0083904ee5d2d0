package com.rallarex.tomatoclock.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.EventModel;

import java.util.List;

/**
 * 事件: the focus sessions. Day arguments are LIKE patterns ("2024-03-05%"); ranges compare the
 * text of begin_time, both ends inclusive.
 */
@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventTb eventTb);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<EventTb> eventTbs);

    @Query("delete from event where label_uuid=:labelUuid")
    void deleteEventByLabelUuid(String labelUuid);

    /**
     * The day's events with their label's name and colours, in start order.
     */
    @Query("select e.event_uuid, e.label_uuid, l.name, l.color, l.gradient_color, e.begin_time, e.end_time"
            + " from event e left join label l on e.label_uuid=l.label_uuid where e.begin_time like :day order by e.begin_time")
    List<EventModel> selectEventByDay(String day);

    //统计当天事件数量
    @Query("select count(*) as duration from event where begin_time like :day")
    CountModel selectEventNumberByDayDate(String day);

    /**
     * As selectEventByDay, for the days (yyyy-MM-dd) startDate to endDate.
     */
    @Query("select e.event_uuid, e.label_uuid, l.name, l.color, l.gradient_color, e.begin_time, e.end_time"
            + " from event e left join label l on e.label_uuid=l.label_uuid"
            + " where substr(e.begin_time, 1, 10)>=:startDate and substr(e.begin_time, 1, 10)<=:endDate order by e.begin_time")
    List<EventModel> selectEventFocusByDateBetween(String startDate, String endDate);

    @Query("select count(*) from event where begin_time>=:startDate and begin_time<=:endDate")
    int selectEventNumberByDate(String startDate, String endDate);

    @Query("select count(*) from event where begin_time>=:startDate and begin_time<=:endDate and label_uuid in (:labelTag)")
    int selectEventNumberByDate(String startDate, String endDate, List<String> labelTag);

    /**
     * Only events starting strictly after time are returned, by text comparison.
     */
    @Query("select event_uuid from event where begin_time>:time")
    List<String> selectEventUuidListByTime(String time);

    @Query("select * from event where event_uuid in (:uuid)")
    List<EventTb> selectEventListByIds(List<String> uuid);
}
