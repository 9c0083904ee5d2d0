/*
 * Declares Room access to the sleep table in the same shape as the leavePhone queries. It covers
 * REPLACE inserts, uuids after a time, LIKE-pattern and range sums of seconds, rows fetched by an
 * id list, and a calendar join with settting targets.
 */
package com.rallarex.tomatoclock.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;

import java.util.List;

@Dao
public interface SleepDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SleepTb bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SleepTb> list);

    @Query("select sleep_uuid from sleep where begin_time>? ")
    List<String> selectSleepUuidListByTime(String time);


    @Query("select sum(seconds) as duration from sleep where  begin_time like?  ")
    CountModel selectSleepTimesByDayDate(String begin);

    @Query("select * from  sleep where  begin_time like?  ")
    List<SleepTb> selectSleepDateByDayDate(String begin);


    @Query("select sum(seconds) as duration from sleep where  begin_time >= ? and begin_time<=?   ")
    int selectSleepTimesByDate(String begin,String end);

    /**
     * Room expands :uuid into one placeholder per list element when the query runs.
     */
    @Query("select * from sleep where sleep_uuid in (:uuid)")
    List<SleepTb> selectSleepListByIds(List<String> uuid);

    /**
     * Unlike the leavePhone calendar query there is no GROUP BY: each sleep row comes back with
     * its full begin_time as day. The WHERE on s.setting_key keeps only rows that have a matching
     * setting, and the placeholders bind as key, start, end.
     */
    @Query("select s.setting_value as targetseconds,t.seconds as seconds,t.begin_time as day from  sleep t left join settting s on t.begin_time>=s.begin_date and " +
            " t.begin_time<=s.end_date where s.setting_key=? " +
            " and t.begin_time>=? and t.begin_time<=?  order by t.begin_time")
    List<FocusTomatoModel> selectSleepByCalendar(String start,String end,String key);

    /**
     * Sums seconds over the whole table into a single row; no division is applied.
     */
    @Query("select sum(seconds) as duration from  sleep")
    CountModel selectSleepAverageTimes();
}
