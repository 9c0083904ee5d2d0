/*
 * Declares the operations the app uses on TomatosTb records. These are single and list inserts,
 * totals and counts returned as CountModel, per-date rows of StatisticModel, FocusTomatoModel and
 * TomatoModel lists, and deletion and lookup of tomato uuids by label. Two totals are returned as
 * LiveData so callers can observe them rather than read them once.
 */
package com.rallarex.tomatoclock.db.dao;

import androidx.lifecycle.LiveData;

import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.model.TomatoModel;

import java.util.List;

public interface TomatosDao {
    void insert(TomatosTb mTomatosTb);

    /**
     * List overload of the single insert above. It takes the same entity type.
     */
    void insert(List<TomatosTb> mTomatosTbList);

    //查询最长专注时长
    CountModel selectLongestFocusTime();

    //统计总时长
    CountModel selectFocusTimeByDay(String day);

    //统计当天统计番茄数量
    CountModel selectTomatoNumberByDayDate(String day,int type);

    //统计当天统计打断番茄数量
    CountModel selectPauseNumberByDayDate(String day);

    //按日期统计专注总时长
    List<StatisticModel> selectTotalTimeByCalendar(String startDate,String endDate);

    List<StatisticModel> selectLabelFocusDateByDateBetween(String startDate, String endDate);

    //按日期统计番茄个数
    List<StatisticModel> selectTomatoNumberByDateBetween(String startDate, String endDate,int type);

    List<StatisticModel> selectPauseNumberByDyDateBetween(String startDate,String endDate);

    //按日期统计专注总时长
    int selectFocusTimeByDate(String startDate,String endDate);

    /**
     * Overload of the method above with an extra List<String> argument.
     */
    int selectFocusTimeByDate(String startDate,String endDate,List<String> labelTag);

    //按日期统计番茄个数
    int selectTomatoNumberByDate(String startDate,String endDate,int tomatoTime);

    /**
     * Overload of selectTomatoNumberByDate that adds a list argument before tomatoTime.
     */
    int selectTomatoNumberByDate(String startDate,String endDate,List<String> labelTage,int tomatoTime);

    int selectPauseNumberByDate(String startDate,String endDate);

    /**
     * Overload of selectPauseNumberByDate with an extra List<String> argument.
     */
    int selectPauseNumberByDate(String startDate,String endDate,List<String> labelTag);

    //统计所有的番茄数量
    CountModel selectTomatoNumber(int type);

    //统计所有的番茄总时长
    LiveData<CountModel> selectTotalFocusTime();

    //统计总时长
    CountModel selectFocusTimeByAll();

    //今日专注时长
    LiveData<CountModel> selectTodayFocusTime(String datesqlformat);


    //获取番茄事件列表
    List<TomatosTb> selectTomatoTbListByEventId(String uuid);

    //获取番茄事件番茄列表
    List<TomatoModel> selectFocusDateByEventId(String uuid);

    // 获取某天的番茄列表
    List<TomatoModel> selectFocusDateByDay(String day);

    /**
     * Arguments are the start and end days, then the setting key of the daily target.
     */
    List<FocusTomatoModel> selectFocusByCalendar(String start, String end, String key);


    /**
     * Takes one string argument and returns nothing.
     */
    void deleteTomatoUuidListByLabel(String getUuid);

    /**
     * Returns a List<String> for the given label uuid.
     */
    List<String> selectTomatoUuidListByLabel(String labelUuid);

}
