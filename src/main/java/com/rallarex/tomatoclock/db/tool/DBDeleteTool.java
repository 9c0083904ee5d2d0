/*
 * Deletes a label with its events, tomatoes and tomato children from ClockDataBase, then queues
 * the deletion with AddJobManager.
 */
package com.rallarex.tomatoclock.db.tool;

import android.content.Context;

import com.rallarex.tomatoclock.db.ClockDataBase;
import com.rallarex.tomatoclock.job.AddJobManager;

import java.util.List;

/**
 * 数据库删除工具
 */
public class DBDeleteTool {

    private Context context;

    public DBDeleteTool(Context context) {
        this.context = context;
    }


    public void deleteLabel(String label_uuid) {
        ClockDataBase.getInstance(context).labelDao().deleteLabelById(label_uuid);
        // Read before the tomatoes are deleted, since the children are removed by these tomato ids
        // below.
        List<String> tomato_uuidList = ClockDataBase.getInstance(context).tomatosDao().selectTomatoUuidListByLabel(label_uuid);
        ClockDataBase.getInstance(context).eventDao().deleteEventByLabelUuid(label_uuid);
        ClockDataBase.getInstance(context).tomatosDao().deleteTomatoUuidListByLabel(label_uuid);
        ClockDataBase.getInstance(context).tomatoChildDao().deleteTomatoChildByTomatoId(tomato_uuidList);
        AddJobManager.getInstance().deleteLabel(label_uuid);
    }

}
