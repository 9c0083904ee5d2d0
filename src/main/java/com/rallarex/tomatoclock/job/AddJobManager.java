/*
 * Turns events, labels, habit records and settings into JSON request bodies and queues each one as
 * a persisted upload job instead of sending it right away. Every public method fills a params
 * object, or serializes an entity as-is, picks an endpoint and calls upload. upload wraps the URL
 * and body in a JobPostModel and adds an UploadPostJob to MyJobManager's queue. The static Gson is
 * created in getInstance, and only addEvent recreates it when missing, so the other methods depend
 * on getInstance having run first. While no user is logged in, MyJobManager.getInstance returns
 * null and the request is dropped.
 */
package com.rallarex.tomatoclock.job;

import com.google.gson.Gson;
import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;
import com.rallarex.tomatoclock.model.JobPostModel;
import com.rallarex.tomatoclock.model.todo.TodoEventModel;
import com.rallarex.tomatoclock.params.EventParams;
import com.rallarex.tomatoclock.params.LabelParams;
import com.rallarex.tomatoclock.params.SettingParams;
import com.rallarex.tomatoclock.tool.MkvTool;

import java.util.List;

public class AddJobManager {
    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that skip
     * the synchronized block.
     */
    private static volatile AddJobManager INSTANCE = null;
    /**
     * Shared by all instances and set together with the first instance inside the lock.
     */
    private static Gson gson;

    public static AddJobManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AddJobManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AddJobManager();
                    gson = new Gson();
                }
            }
        }
        return INSTANCE;
    }

    // 上传番茄事件
    public void addEvent(EventTb eventTb, List<TomatosTb> tomatosTbs, List<TomatosChildTb> tomatosChildTbs, TodoEventModel todoEventModel) {
        // Lets addEvent serialize even if gson was never set through getInstance.
        if (gson == null) {
            gson = new Gson();
        }

        EventParams eventParams = new EventParams();
        // Epoch milliseconds as a string, taken when the job is queued rather than when it runs,
        // so a retried upload keeps its original timestamp.
        eventParams.last_timestamp = System.currentTimeMillis() + "";
        eventParams.event_uuid = eventTb.getEvent_uuid();
        eventParams.begin_time = eventTb.getBegin_time();
        eventParams.end_time = eventTb.getEnd_time();
        eventParams.label_uuid = eventTb.getLabel_uuid();
        // Each list is first turned into its own JSON string, which is stored in the params field
        // and serialized again as part of the outer body.
        eventParams.tomatos = gson.toJson(tomatosTbs);
        eventParams.tomatos_child = gson.toJson(tomatosChildTbs);
        if (todoEventModel != null)
            eventParams.todo_uuid = todoEventModel.getUuid();


        String UPLOAD_URL = "https://api.example/index.php/events/commit_event";
        upload(UPLOAD_URL, gson.toJson(eventParams));

    }

    public void deleteLabel(String uuid) {
        // A delete carries only the op type and uuid.
        LabelParams participe = new LabelParams();
        participe.optype = "del";
        participe.label_uuid = uuid;
        String UPLOAD_URL = "https://api.example/index.php/labels/commit_label";
        upload(UPLOAD_URL, gson.toJson(participe));
    }

    public void addLabelData(LabelTb labelTb) {
        uploadLabelData("add", labelTb);
    }

    // 上传标签数据
    public void updateLabelData(LabelTb labelTb) {
        uploadLabelData("update", labelTb);
    }

    /**
     * Shared by add and update, which differ only in optype. Every label field is copied, and the
     * follow and minute values are turned into strings by concatenation.
     */
    private void uploadLabelData(String label_op, LabelTb labelTb) {
        LabelParams participe = new LabelParams();
        participe.optype = label_op;
        participe.label_uuid = labelTb.getLabel_uuid();
        participe.name = labelTb.getName();
        participe.color = labelTb.getColor();
        participe.gradient_color = labelTb.getGradient_color();
        participe.follow_app = labelTb.getFollow_app() + "";
        participe.tomato_minute = labelTb.getTomato_minute() + "";
        participe.rest_minute = labelTb.getRest_minute() + "";
        participe.longrest_minute = labelTb.getLongrest_minute() + "";
        participe.longrest_interval = labelTb.getLongrest_interval() + "";

        String UPLOAD_URL = "https://api.example/index.php/labels/commit_label";
        upload(UPLOAD_URL, gson.toJson(participe));
    }

    /**
     * Partial update that matches DBUpdateTool's four-column local update; the other params fields
     * stay unset.
     */
    public void updateLabelData(String uuid,String name,String color,String gradientColor) {
        // 上传分类
        LabelParams participe = new LabelParams();
        participe.optype = "update";

        participe.label_uuid = uuid;
        participe.name = name;
        participe.color = color;
        participe.gradient_color = gradientColor;

        String UPLOAD_URL = "https://api.example/index.php/labels/commit_label";
        upload(UPLOAD_URL, gson.toJson(participe));
    }


    /**
     * Habit entities are serialized directly, so the body's field names are the entity's own
     * fields as Gson reads them.
     */
    public void addLeavePhoneData(LeavePhoneTb leavePhoneTb) {
        String UPLOAD_URL = "https://api.example/index.php/habits/commit_leavePhone";
        upload(UPLOAD_URL, gson.toJson(leavePhoneTb));
    }

    public void addSleepData(SleepTb sleepTb) {
        String UPLOAD_URL = "https://api.example/index.php/habits/commit_sleep";
        upload(UPLOAD_URL, gson.toJson(sleepTb));
    }

    /**
     * Unlike setSettingData, this sends begin_date and goes to a different endpoint.
     */
    public void setTargerData(String setting_key, String setting_value,String begin_date) {
        SettingParams settingParams = new SettingParams();
        settingParams.setting_key = setting_key;
        settingParams.setting_value = setting_value;
        settingParams.begin_date = begin_date;

        String UPLOAD_URL = "https://api.example/index.php/settings/commit_guide";
        upload(UPLOAD_URL, gson.toJson(settingParams));

    }

    public void setSettingData(String setting_key, String setting_value) {
        SettingParams settingParams = new SettingParams();
        settingParams.setting_key = setting_key;
        settingParams.setting_value = setting_value;

        String UPLOAD_URL = "https://api.example/index.php/settings/commit";
        upload(UPLOAD_URL, gson.toJson(settingParams));
    }

    // 把上传请求加入后台任务队列，未登录时不加入
    private void upload(String postUrl, String postBody) {
        // The model is built before the login check. When MyJobManager.getInstance is null the
        // request is discarded, with no retry and no local record of it.
        JobPostModel model = new JobPostModel();
        model.setPostUrl(postUrl);
        model.setPostBody(postBody);

        if (MyJobManager.getInstance() == null) {
            return;
        }

        // Priority comes from MkvTool.getJobOrderNum(). Every upload shares the dbupload group set
        // in UploadPostJob, so the queue runs them one at a time. addJobInBackground returns
        // without waiting for the job to be stored.
        MyJobManager.getInstance().getJobManager().addJobInBackground(new UploadPostJob(MkvTool.getJobOrderNum(), model));

    }
}
