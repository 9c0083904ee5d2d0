/*
 * Reports an event's end time as the end time of the last TomatoModel in its list, or an empty
 * string when the list is null or empty.
 */
package com.rallarex.tomatoclock.tool;

import com.rallarex.tomatoclock.model.EventModel;
import com.rallarex.tomatoclock.model.TomatoModel;

import java.util.List;

public class EventTool {
    private static EventTool instance;

    public static EventTool getInstance() {
        if (instance == null) {
            instance = new EventTool();
        }
        return instance;
    }

    public String getEventEndTime(EventModel eventModel) {
        String str = "";
        List<TomatoModel> tomatoModelList = eventModel.getTomatoModelList();
        if (tomatoModelList != null && tomatoModelList.size() != 0) {
            // The last list element is taken as the latest one, so this relies on the list being
            // kept in time order.
            TomatoModel tomatoModel = tomatoModelList.get(tomatoModelList.size() - 1);
            str = tomatoModel.getEnd_time();
        }
        return str;
    }
}
