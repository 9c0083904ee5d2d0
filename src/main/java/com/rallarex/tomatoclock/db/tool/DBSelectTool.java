/*
 * Reads from ClockDataBase for the screens and for sync. Most methods forward to one DAO query,
 * turning a yyyy-MM-dd day into a prefix with a trailing %, or a pair of days into a full-day
 * range. A few join parent and child rows in Java with one extra query per row, and one packs
 * seven totals into a fixed-order list. The LiveData methods fall back to a value-less LiveData
 * when the database instance is null. The last group lists ids for a time and loads those rows,
 * with events and their tomatoes packed as JSON for upload.
 */
package com.rallarex.tomatoclock.db.tool;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;
import com.rallarex.tomatoclock.model.StatisticModel;
import com.rallarex.tomatoclock.model.TargetModel;
import com.rallarex.tomatoclock.model.TodayStatisticsModel;
import com.rallarex.tomatoclock.model.TomatoModel;
import com.rallarex.tomatoclock.params.EventParams;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 数据库查询工具
 */
public class DBSelectTool {

    private Context context;
    /**
     * Created on first use in selectEventDataListByIds and reused afterwards.
     */
    Gson mGson;

    public DBSelectTool(Context context) {
        this.context = context;
    }

    public LiveData<List<LabelTb>> selectLabelAll() {
        if (ClockDataBase.getInstance(context) == null) {
            // An anonymous LiveData that never has a value set, so observers receive nothing
            // instead of the caller getting null.
            return new LiveData<List<LabelTb>>() {
            };
        } else {
            return ClockDataBase.getInstance(context).labelDao().selectLabelAll();
        }
    }

    /**
     * 通过标签id获取标签标题
     *
     * @param label_uuid
     * @return
     */
    public String selectLabelNameById(String label_uuid) {
        // Returns whatever the DAO gives for an unknown id; only the three LiveData methods check
        // the database instance for null, this and every later method call it directly.
        return ClockDataBase.getInstance(context).labelDao().selectLabelNameById(label_uuid);
    }


    public LiveData<CountModel> selectTotalFocusTime() {
        if (ClockDataBase.getInstance(context) == null) {
            return new LiveData<CountModel>() {
            };
        } else {
            return ClockDataBase.getInstance(context).tomatosDao().selectTotalFocusTime();
        }
    }

    public LiveData<CountModel> selectTodayFocusTime() {
        if (ClockDataBase.getInstance(context) == null) {
            return new LiveData<CountModel>() {
            };
        } else {
            // Today in the device's default time zone, as joda's DateTime uses it, followed by %
            // to match every time stamp of that day.
            String date = (new DateTime()).toString("yyyy-MM-dd");
            return ClockDataBase.getInstance(context).tomatosDao().selectTodayFocusTime(date + "%");
        }
    }

    /**
     * 根据日期查询事件
     *
     * @param date yyyy-MM-dd
     * @return
     */
    public List<EventModel> selectEventFocusDateByDay(String date) {
        // One query for the day's events, then one tomato query per event, so n events cost n + 1
        // queries. Each EventModel is filled in place and the same list is returned.
        List<EventModel> eventList = ClockDataBase.getInstance(context).eventDao().selectEventByDay(date + "%");
        for (int i = 0; i < eventList.size(); i++) {
            List<TomatoModel> tomatoList = ClockDataBase.getInstance(context).tomatosDao().selectFocusDateByEventId(eventList.get(i).getEvent_uuid());
            eventList.get(i).setTomatoModelList(tomatoList);
        }
        return eventList;
    }


    public List<TomatosChildTb> selectTomatoChildPauseDateByday(String date) {
        return ClockDataBase.getInstance(context).tomatoChildDao().selectTomatoChildPauseDateByday(date + "%");
    }


    public List<TomatoModel> selectFocusDateByDay(String date) {
        // The same pattern one level down: each tomato of the day gets its child rows by its
        // tomato_uuid.
        List<TomatoModel> tomatoList = ClockDataBase.getInstance(context).tomatosDao().selectFocusDateByDay(date + "%");
        for (int i = 0; i < tomatoList.size(); i++) {
            TomatoModel tomatoModel = tomatoList.get(i);
            List<TomatosChildTb> childList = ClockDataBase.getInstance(context).tomatoChildDao().selectTomatoChildDateByTomatoUuid(tomatoModel.getTomato_uuid());
            tomatoModel.setChildTbList(childList);
        }
        return tomatoList;
    }

    /**
     * The kind strings "attentionMinute", "leavePhoneMinute" and "sleepMinute" passed by these
     * calendar queries are the same keys that selectTargetMinutes uses, so they must stay in step.
     */
    public List<FocusTomatoModel> selectFocusByCalendar(String startDate, String endDate) {
        return ClockDataBase.getInstance(context).tomatosDao().selectFocusByCalendar(startDate, endDate, "attentionMinute");
    }

    public List<FocusTomatoModel> selectLeavePhoneByCalendar(String startDate, String endDate) {
        return ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneByCalendar(startDate, endDate, "leavePhoneMinute");
    }

    public List<FocusTomatoModel> selectSleepByCalendar(String startDate, String endDate) {
        return ClockDataBase.getInstance(context).sleepDao().selectSleepByCalendar(startDate, endDate, "sleepMinute");
    }

    /**
     * 根据番茄的类型查询番茄数量
     *
     * @param tomato_type
     * @return
     */
    public CountModel selectTomatoNumber(int tomato_type) {
        CountModel countModel = ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumber(tomato_type);
        // Never returns null: a missing result becomes an empty CountModel. Only this method and
        // selectLongestFocusTime guard this way; the other CountModel methods return the DAO
        // result as is.
        if (countModel == null) {
            countModel = new CountModel();
        }
        return countModel;
    }


    public CountModel selectFocusTimeByAll() {
        return ClockDataBase.getInstance(context).tomatosDao().selectFocusTimeByAll();
    }

    public CountModel selectLongestFocusTime() {
        CountModel countModel = ClockDataBase.getInstance(context).tomatosDao().selectLongestFocusTime();
        if (countModel == null) {
            countModel = new CountModel();
        }
        return countModel;
    }

    public CountModel selectSleepAverageTimes() {
        // The query sums every sleep; the average divides by the number of sleeps.
        CountModel countModel = ClockDataBase.getInstance(context).sleepDao().selectSleepAverageTimes();
        int sleeps = ClockDataBase.getInstance(context).sleepDao().selectSleepUuidListByTime("").size();
        // With no sleeps the duration is set to 0 instead of dividing by zero.
        countModel.setDuration(sleeps > 0 ? countModel.getDuration() / sleeps : 0);
        return countModel;
    }

    public CountModel selectLeavePhoneTotalTime() {
        return ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneTotalTime();
    }

    public CountModel selectFocusTimeByDay(String date) {
        // Each ByDayDate method takes the bare day as yyyy-MM-dd and appends % itself, so callers
        // must not add it.
        return ClockDataBase.getInstance(context).tomatosDao().selectFocusTimeByDay(date + "%");
    }

    public CountModel selectEventNumberByDayDate(String date) {
        return ClockDataBase.getInstance(context).eventDao().selectEventNumberByDayDate(date + "%");
    }


    public CountModel selectTomatoNumberByDayDate(String date, int tomato_type) {
        return ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumberByDayDate(date + "%", tomato_type);
    }


    public CountModel selectPauseNumberByDayDate(String date) {
        return ClockDataBase.getInstance(context).tomatosDao().selectPauseNumberByDayDate(date + "%");
    }

    public CountModel selectSleepTimesByDayDate(String date) {
        return ClockDataBase.getInstance(context).sleepDao().selectSleepTimesByDayDate(date + "%");
    }

    public CountModel selectLeavePhoneTimeByDayDate(String date) {
        return ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneTimeByDayDate(date + "%");
    }

    public List<EventModel> selectEventFocusByDateBetween(String startDate, String endDate) {
        // The same event-then-tomatoes join as selectEventFocusDateByDay, but over a range; both
        // dates are passed as given.
        List<EventModel> eventList = ClockDataBase.getInstance(context).eventDao().selectEventFocusByDateBetween(startDate, endDate);
        for (int i = 0; i < eventList.size(); i++) {
            List<TomatoModel> tomatoList = ClockDataBase.getInstance(context).tomatosDao().selectFocusDateByEventId(eventList.get(i).getEvent_uuid());
            eventList.get(i).setTomatoModelList(tomatoList);
        }
        return eventList;
    }


    public List<StatisticModel> selectTotalTimeByCalendar(String startDate, String endDate) {
        return ClockDataBase.getInstance(context).tomatosDao().selectTotalTimeByCalendar(startDate, endDate);
    }

    public List<StatisticModel> selectLabelFocusDateByDateBetween(String startDate, String endDate) {
        // Only this range query extends the end day, turning yyyy-MM-dd into the last second of
        // that day; the other range methods pass both dates unchanged.
        return ClockDataBase.getInstance(context).tomatosDao().selectLabelFocusDateByDateBetween(startDate, endDate + " 23:59:59");
    }


    public List<StatisticModel> selectTomatoNumberByDateBetween(String startDate, String endDate, int taskType) {
        return ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumberByDateBetween(startDate, endDate, taskType);
    }

    public List<StatisticModel> selectPauseNumberByDyDateBetween(String startDate, String endDate) {
        return ClockDataBase.getInstance(context).tomatosDao().selectPauseNumberByDyDateBetween(startDate, endDate);
    }


    public List<SleepTb> selectSleepDateByDayDate(String date) {
        return ClockDataBase.getInstance(context).sleepDao().selectSleepDateByDayDate(date + "%");
    }

    public List<LeavePhoneTb> selectLeavePhoneDataByDayDate(String date) {
        return ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneDataByDayDate(date + "%");
    }

    public LabelTb selectLabelById(String label_uuid) {
        return ClockDataBase.getInstance(context).labelDao().selectLabelById(label_uuid);
    }


    public List<LabelTb> selectLabelAllData() {
        return ClockDataBase.getInstance(context).labelDao().selectLabelAllData();
    }


    /**
     * 查询专注的目标时间
     *
     * @param date 日期yyyy-MM-dd
     * @return
     */
    public TargetModel selectFocusTargetMinutes(String date) {
        // Each of the three target methods passes its kind key to selectTargetMinutes, which
        // shares these keys with the calendar queries.
        return selectTargetMinutes(date, "attentionMinute");
    }

    /**
     * 查询睡眠的目标时间
     *
     * @param date 日期yyyy-MM-dd
     * @return
     */
    public TargetModel selectSleepTargetMinutes(String date) {
        return selectTargetMinutes(date, "sleepMinute");
    }

    /**
     * 查询不用手机的目标时间
     *
     * @param date 日期yyyy-MM-dd
     * @return
     */
    public TargetModel selectLeavePhoneTargetMinutes(String date) {
        return selectTargetMinutes(date, "leavePhoneMinute");
    }

    private TargetModel selectTargetMinutes(String date, String kind) {
        // The day is compared as its first moment, as the sleep and no-phone joins compare begin
        // times: a row closed on a day (its end_date) no longer covers it, the row begun then does.
        return ClockDataBase.getInstance(context).settingDao().selectTargetMinutes(date + " 00:00:00", kind);
    }


    public ArrayList<TodayStatisticsModel> selectStatisticData(String start_date, String end_date, List<String> labelList) {
        ArrayList<TodayStatisticsModel> todayStatisticsModelList = new ArrayList<>();
        // The days become an inclusive range from the first second of start_date to the last
        // second of end_date.
        String startDate = start_date + " 00:00:00";
        String endDate = end_date + " 23:59:59";
        // Sleep and no-phone totals ignore labelList; only the five event and tomato figures below
        // are filtered by it.
        int sleepTimes = ClockDataBase.getInstance(context).sleepDao().selectSleepTimesByDate(startDate, endDate);
        int leavePhoneTime = ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneTimeByDate(startDate, endDate);
        int event_number = 0;
        int tomato_number = 0;
        int focus_time = 0;
        int pause_number = 0;
        int cutTomatoNumber = 0;
        // A null or empty labelList means no filter: the overloads without a list count every
        // label. Type 1 feeds tomato_number and type 2 feeds cutTomatoNumber.
        if (labelList != null && labelList.size() > 0) {
            event_number = ClockDataBase.getInstance(context).eventDao().selectEventNumberByDate(startDate, endDate, labelList);
            tomato_number = ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumberByDate(startDate, endDate, labelList, 1);
            focus_time = ClockDataBase.getInstance(context).tomatosDao().selectFocusTimeByDate(startDate, endDate, labelList);
            pause_number = ClockDataBase.getInstance(context).tomatosDao().selectPauseNumberByDate(startDate, endDate, labelList);
            cutTomatoNumber = ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumberByDate(startDate, endDate, labelList, 2);
        } else {
            event_number = ClockDataBase.getInstance(context).eventDao().selectEventNumberByDate(startDate, endDate);
            tomato_number = ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumberByDate(startDate, endDate, 1);
            focus_time = ClockDataBase.getInstance(context).tomatosDao().selectFocusTimeByDate(startDate, endDate);
            pause_number = ClockDataBase.getInstance(context).tomatosDao().selectPauseNumberByDate(startDate, endDate);
            cutTomatoNumber = ClockDataBase.getInstance(context).tomatosDao().selectTomatoNumberByDate(startDate, endDate, 2);
        }

        String event_number_str = String.valueOf(event_number);
        String tomato_number_str = String.valueOf(tomato_number);
        String focus_time_str = String.valueOf(focus_time);
        String pause_number_str = String.valueOf(pause_number);
        String cutTomatoNumber_str = String.valueOf(cutTomatoNumber);
        String sleepTimes_str = String.valueOf(sleepTimes);
        String leavePhoneTime_str = String.valueOf(leavePhoneTime);
        // Seven entries in fixed order: events, type-1 tomatoes, focus time, pauses, type-2
        // tomatoes, sleep, no-phone time. Callers can tell the figures apart only by position, so
        // the order of the cases must not change. Each number is stored as text, e.g. 1500 becomes
        // "1500".
        for (int j = 0; j < 7; j++) {
            // Created with empty text, then given exactly one figure by the switch.
            TodayStatisticsModel todayStatisticsModel = new TodayStatisticsModel("");
            switch (j) {
                case 0:
                    todayStatisticsModel.setContent(event_number_str);
                    break;
                case 1:
                    todayStatisticsModel.setContent(tomato_number_str);
                    break;
                case 2:
                    todayStatisticsModel.setContent(focus_time_str);
                    break;
                case 3:
                    todayStatisticsModel.setContent(pause_number_str);
                    break;
                case 4:
                    todayStatisticsModel.setContent(cutTomatoNumber_str);
                    break;
                case 5:
                    todayStatisticsModel.setContent(sleepTimes_str);
                    break;
                case 6:
                    todayStatisticsModel.setContent(leavePhoneTime_str);
                    break;
            }
            todayStatisticsModelList.add(todayStatisticsModel);
        }
        return todayStatisticsModelList;
    }

    /**
     * Sync pairs: each IdList method returns uuids for update_time, and the matching ListByIds
     * method loads those rows.
     */
    public List<String> selectEventIdList(String update_time) {
        return ClockDataBase.getInstance(context).eventDao().selectEventUuidListByTime(update_time);
    }

    /**
     * Builds upload payloads for the given event ids, one EventParams per stored event.
     */
    public List<EventParams> selectEventDataListByIds(List<String> event_id_list) {
        List<EventParams> eventParamsList = new ArrayList<>();
        // Only events found for the ids are returned, in the order the DAO yields them; ids with
        // no row produce no entry.
        List<EventTb> eventTbList = ClockDataBase.getInstance(context).eventDao().selectEventListByIds(event_id_list);
        if (mGson == null) {
            mGson = new Gson();
        }
        for (int i = 0; i < eventTbList.size(); i++) {
            EventTb eventTb = eventTbList.get(i);
            // Tomatoes and children are both looked up by the event's uuid and serialized with
            // Gson to JSON strings, so their field names become the JSON keys.
            List<TomatosTb> tomatosTbList = ClockDataBase.getInstance(context).tomatosDao().selectTomatoTbListByEventId(eventTb.getEvent_uuid());
            List<TomatosChildTb> tomatosChildTbList = ClockDataBase.getInstance(context).tomatoChildDao().selectTomatoChildTbListByEventId(eventTb.getEvent_uuid());
            EventParams eventParams = new EventParams();
            // Taken per event inside the loop, so events in one batch can carry slightly different
            // timestamps.
            eventParams.last_timestamp = "" + System.currentTimeMillis();
            eventParams.event_uuid = eventTb.getEvent_uuid();
            eventParams.begin_time = eventTb.getBegin_time();
            eventParams.end_time = eventTb.getEnd_time();
            eventParams.label_uuid = eventTb.getLabel_uuid();
            eventParams.tomatos = mGson.toJson(tomatosTbList);
            eventParams.tomatos_child = mGson.toJson(tomatosChildTbList);
            eventParamsList.add(eventParams);
        }
        return eventParamsList;
    }

    public List<String> selectSleepIdList(String update_time) {
        return ClockDataBase.getInstance(context).sleepDao().selectSleepUuidListByTime(update_time);
    }

    public List<SleepTb> selectSleepListByIds(List<String> sleep_id_list) {
        return ClockDataBase.getInstance(context).sleepDao().selectSleepListByIds(sleep_id_list);
    }

    public List<String> selectLeavePhoneIdList(String update_time) {
        return ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneUuidListByTime(update_time);
    }

    public List<LeavePhoneTb> selectLeavePhoneListByIds(List<String> leavePhone_id_list) {
        return ClockDataBase.getInstance(context).leavePhoneDao().selectLeavePhoneListByIds(leavePhone_id_list);
    }


}
