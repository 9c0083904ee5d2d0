package com.rallarex.tomatoclock.model.ranking;

import com.rallarex.tomatoclock.db.entity.EventTb;
import java.util.List;

/**
 * A member's record of one day of a challenge: whether the target was reached and the events.
 */
public class OtherRaningDataModel {
    private String date;
    private String day;
    private int is_reach;
    private List<EventTb> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIs_reach() {
        return is_reach;
    }

    public void setIs_reach(int is_reach) {
        this.is_reach = is_reach;
    }

    public List<EventTb> getList() {
        return list;
    }

    public void setList(List<EventTb> list) {
        this.list = list;
    }
}
