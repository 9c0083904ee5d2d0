/*
 * Writes rows into ClockDataBase. For locally created data it also hands the same objects to
 * AddJobManager so the change is queued there. addEvent, the single-label addLabel,
 * addLeavePhoneData and addSleepData first fill in defaults or correct values, then insert, then
 * queue. pullDate and deleteLabel only touch the database, and the list form of addLabel only
 * inserts, on a new thread. Every other method runs on the caller's thread.
 */
package com.rallarex.tomatoclock.db.tool;

import android.content.Context;
import android.text.TextUtils;

import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.model.PullDatasModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.tool.DateTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.tool.UUIDTool;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 数据库添加工具
 */
public class DBAddTool {

    private Context context;

    public DBAddTool(Context context) {
        this.context = context;
    }

    /**
     *  @param eventTb:事件
     * @param tomatoList:番茄信息
     * @param childTbList:番茄子信息
     * @param todoEventTb:通知信息
     */
    public void addEvent(EventTb eventTb, List<TomatosTb> tomatoList, List<TomatosChildTb> childTbList, TodoEventModel todoEventTb) {
        if (ClockDataBase.getInstance(context) == null) {
            return;
        }
        EventTb event = eventTb.clone();
        List<TomatosTb> tomatoList_clone = new ArrayList(tomatoList);
        List<TomatosChildTb> childTbList_clone = new ArrayList(childTbList);
        TodoEventModel todoEvent = null;
        if (todoEventTb != null) {
            todoEvent = todoEventTb.clone();
        }

        // Default label for the event and its tomatoes: the label chosen in MkvTool, or the
        // literal id "1" when that is empty.
        String label_uuid = MkvTool.getChooseLabelUuid();
        if (TextUtils.isEmpty(label_uuid)) {
            label_uuid = "1";
        }
        if (TextUtils.isEmpty(event.getLabel_uuid())) {
            event.setLabel_uuid(label_uuid);
        }

        // An event without an end time takes the end_time of the last tomato in list order (not
        // the latest one), or its own begin_time when there are no tomatoes, so end_time stays
        // empty only if begin_time was empty.
        if (TextUtils.isEmpty(event.getEnd_time())) {
            if (tomatoList_clone.size() > 0) {
                event.setEnd_time(tomatoList_clone.get(tomatoList_clone.size() - 1).getEnd_time());
            } else {
                event.setEnd_time(event.getBegin_time());
            }
        }
        for (int i = 0; i < tomatoList_clone.size(); i++) {
            if (TextUtils.isEmpty(tomatoList_clone.get(i).getLabel_uuid())) {
                tomatoList_clone.get(i).setLabel_uuid(label_uuid);
            }
        }
        // Inserts the parent before the children, then hands AddJobManager the same patched copies
        // that were stored, so the queued data matches the database.
        ClockDataBase.getInstance(context).eventDao().insert(event);
        ClockDataBase.getInstance(context).tomatosDao().insert(tomatoList_clone);
        ClockDataBase.getInstance(context).tomatoChildDao().insert(childTbList_clone);
        AddJobManager.getInstance().addEvent(event, tomatoList_clone, childTbList_clone, todoEvent);
    }


    /**
     * Inserts on a new thread and returns at once; unlike the single-label form it sets no times
     * and queues nothing.
     */
    public void addLabel(List<LabelTb> labelTbList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ClockDataBase.getInstance(context).labelDao().insert(labelTbList);
            }
        }).start();
    }

    public void addLabel(String name, String color, String gradient_color) {
        LabelTb labelTb = new LabelTb();
        labelTb.setLabel_uuid(UUIDTool.createUUID());
        labelTb.setName(name);
        labelTb.setColor(color);
        labelTb.setGradient_color(gradient_color);
        addLabel(labelTb);
    }

    /**
     * 添加番茄类型
     * @param labelTb:番茄类型
     */
    public void addLabel(LabelTb labelTb) {
        // Create and update time come from two separate DateTime readings in "yyyy-MM-dd HH:mm:ss"
        // form, so they can differ by a second when a second boundary falls between them.
        labelTb.setCreate_time((new DateTime()).toString("yyyy-MM-dd HH:mm:ss"));
        labelTb.setUpdate_time((new DateTime()).toString("yyyy-MM-dd HH:mm:ss"));
        ClockDataBase.getInstance(context).labelDao().insert(labelTb);
        AddJobManager.getInstance().addLabelData(labelTb);
    }

    /**
     * 添加离手时间数据
     *  @param leavePhoneTb
     */
    public void addLeavePhoneData(LeavePhoneTb leavePhoneTb) {
        ClockDataBase.getInstance(context).leavePhoneDao().insert(leavePhoneTb);
        AddJobManager.getInstance().addLeavePhoneData(leavePhoneTb);
    }

    public void addSleepData(SleepTb sleepTb) {
        DateTime beginDate = DateTool.getInstance().getDateTimeByTime(sleepTb.getBegin_time());
        DateTime endDate = DateTool.getInstance().getDateTimeByTime(sleepTb.getEnd_time());
        // Begin and end win over the stored seconds: if they disagree by more than 2 s, seconds is
        // recomputed. Example: begin 23:00:00 and end 07:00:00 the next day give 28800; a stored
        // 28799 is kept, a stored 28000 becomes 28800. Integer division drops leftover
        // milliseconds.
        int seconds = (int) ((endDate.getMillis() - beginDate.getMillis()) / 1000);
        if (Math.abs(seconds - sleepTb.getSeconds()) > 2) {
            sleepTb.setSeconds(seconds);
        }
        ClockDataBase.getInstance(context).sleepDao().insert(sleepTb);
        AddJobManager.getInstance().addSleepData(sleepTb);
    }

    /**
     * Applies a pulled data set: label deletions first, then each non-null, non-empty list is
     * inserted. Nothing goes to AddJobManager, so pulled rows are not queued again. Because
     * deletions come first, a label that is both deleted and resent ends up stored.
     */
    public void pullDate(PullDatasModel datasModel) {
        List<String> del_labels = datasModel.getDel_labels();
        List<LabelTb> labels = datasModel.getLabels();
        List<EventTb> events = datasModel.getEvents();
        List<TomatosTb> tomatos = datasModel.getTomatos();
        List<TomatosChildTb> tomatos_childs = datasModel.getTomatos_childs();
        List<LeavePhoneTb> leavePhones = datasModel.getLeavePhones();
        List<SleepTb> sleeps = datasModel.getSleeps();
        List<SettingTb> user_guides_change_logs = datasModel.getUser_guides_change_logs();
        if (del_labels != null && del_labels.size() > 0) {
            for (int i = 0; i < del_labels.size(); i++) {
                String label_uuid = del_labels.get(i);
                deleteLabel(label_uuid);
            }
        }
        if (labels != null && labels.size() > 0) {
            ClockDataBase.getInstance(context).labelDao().insert(labels);
        }
        if (events != null && events.size() > 0) {
            ClockDataBase.getInstance(context).eventDao().insert(events);
        }
        if (tomatos != null && tomatos.size() > 0) {
            ClockDataBase.getInstance(context).tomatosDao().insert(tomatos);
        }
        if (tomatos_childs != null && tomatos_childs.size() > 0) {
            ClockDataBase.getInstance(context).tomatoChildDao().insert(tomatos_childs);
        }
        if (leavePhones != null && leavePhones.size() > 0) {
            ClockDataBase.getInstance(context).leavePhoneDao().insert(leavePhones);
        }
        if (sleeps != null && sleeps.size() > 0) {
            ClockDataBase.getInstance(context).sleepDao().insert(sleeps);
        }
        if (user_guides_change_logs != null && user_guides_change_logs.size() > 0) {
            ClockDataBase.getInstance(context).settingDao().insert(user_guides_change_logs);
        }
    }

    /**
     * Order matters: the tomato ids for the label are read before its tomatoes are deleted,
     * because the child rows are removed by those ids afterwards. Unlike DBDeleteTool.deleteLabel,
     * it queues nothing.
     */
    public void deleteLabel(String label_uuid) {
        ClockDataBase.getInstance(context).labelDao().deleteLabelById(label_uuid);
        List<String> tomato_uuidList = ClockDataBase.getInstance(context).tomatosDao().selectTomatoUuidListByLabel(label_uuid);
        ClockDataBase.getInstance(context).eventDao().deleteEventByLabelUuid(label_uuid);
        ClockDataBase.getInstance(context).tomatosDao().deleteTomatoUuidListByLabel(label_uuid);
        ClockDataBase.getInstance(context).tomatoChildDao().deleteTomatoChildByTomatoId(tomato_uuidList);
    }
}
