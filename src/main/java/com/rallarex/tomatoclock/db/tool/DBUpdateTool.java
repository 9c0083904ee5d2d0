/*
 * Records label and setting changes in the local database and then queues matching server uploads
 * through AddJobManager. Each method writes the database first and passes the same values to
 * AddJobManager afterwards. The label methods run on the caller's thread. The setting method moves
 * all of its work onto the networkIO executor. Settings are kept as dated rows per key: a change
 * ends the last row for that key today and adds a new row that begins today.
 */
package com.rallarex.tomatoclock.db.tool;

import android.content.Context;

import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.job.AddJobManager;
import com.rallarex.tomatoclock.tool.AppExecutors;

import org.joda.time.DateTime;

public class DBUpdateTool {
    private Context context;

    public DBUpdateTool(Context context) {
        this.context = context;
    }

    /**
     * The update time is the current local time as yyyy-MM-dd HH:mm:ss. The insert finishes before
     * the upload is queued, and the upload params built from this label do not include
     * update_time.
     */
    public void updateLabel(LabelTb labelTb) {
        String updateTime = new DateTime().toString("yyyy-MM-dd HH:mm:ss");
        labelTb.setUpdate_time(updateTime);
        ClockDataBase.getInstance(context).labelDao().insert(labelTb);
        // 上传分类
        AddJobManager.getInstance().updateLabelData(labelTb);
    }

    /**
     * Local update and upload touch only uuid, name and the two colors. The upload sets no other
     * label fields, unlike the LabelTb overload.
     */
    public void updateLabel(String uuid,String name,String color,String gradientColor) {
        // 更新本地数据库
        ClockDataBase.getInstance(context).labelDao().updateLabel(uuid,name,color,gradientColor);
        // 上传分类
        AddJobManager.getInstance().updateLabelData(uuid,name,color,gradientColor);
    }

    public void updateSettingTargetData(String setting_key, String setting_value) {
        // The caller returns before anything is written, so reading the setting right after this
        // call may still see the old value.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String today = DateTime.now().toString("yyyy-MM-dd");
                //本地数据库设置
                SettingTb tb = ClockDataBase.getInstance(context).settingDao().selectSettingLastDataByKey(setting_key);
                // The old row is ended on the same day the new row begins, so both rows cover
                // today. If the DAO finds no row for the key, tb is null and this task throws on
                // the executor thread.
                tb.setEnd_date(today);

                // Saves the closed row through insert, relying on the DAO to store it over the
                // existing row.
                ClockDataBase.getInstance(context).settingDao().insert(tb);


                SettingTb newtb = new SettingTb();
                newtb.setSetting_key(setting_key);
                newtb.setSetting_value(setting_value);
                newtb.setBegin_date(today);
                // The new row gets an end date far past any real day. A later call for this key
                // sets the end date of whatever row the DAO then returns as last.
                newtb.setEnd_date("2199-12-31");
                newtb.setCreate_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));

                // The server upload is queued only after both local writes and carries the same
                // day as begin_date.
                ClockDataBase.getInstance(context).settingDao().insert(newtb);

                // 服务器方设置
                AddJobManager.getInstance().setTargerData(setting_key,setting_value,today);
            }
        });

    }
}
