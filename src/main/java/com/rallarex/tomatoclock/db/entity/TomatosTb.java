/*
 * Holds one focus session ("tomato") as stored in the tomatos table. It records its own id, the
 * event and label it belongs to, begin and end time strings, planned against actual seconds, pause
 * count and pause seconds, and a status code, a type code and a creation time. DBAddTool inserts
 * lists of these as they come from the timer or from a pull. DBSelectTool turns lists of them into
 * JSON with Gson, so the field names also serve as the JSON keys, and renaming one changes what is
 * uploaded.
 */
package com.rallarex.tomatoclock.db.entity;

import java.util.List;

/**
 * 番茄数据
 */
public class TomatosTb {

    private String tomato_uuid;
    private String event_uuid;
    /**
     * May arrive empty; DBAddTool.addEvent then fills it with the chosen label id, or "1" when
     * none is chosen, before inserting.
     */
    private String label_uuid;
    /**
     * Time strings; when an event is saved without an end time, DBAddTool.addEvent copies the
     * end_time of the last tomato in the list into it.
     */
    private String begin_time;
    private String end_time;
    private int plan_seconds;//计划专注时间 单位s
    private int seconds;//实际专注时间 单位s
    private int pause_count;//中断次数
    private int pause_seconds;//中断时间 单位s
    private int status;//是否完成了计划是否中断
    private int type;//番茄类型
    private String create_time;

    private List<TomatosChildTb> childTbList;

    public String getTomato_uuid() {
        return tomato_uuid;
    }

    public void setTomato_uuid(String tomato_uuid) {
        this.tomato_uuid = tomato_uuid;
    }

    public String getEvent_uuid() {
        return event_uuid;
    }

    public void setEvent_uuid(String event_uuid) {
        this.event_uuid = event_uuid;
    }

    public String getLabel_uuid() {
        return label_uuid;
    }

    public void setLabel_uuid(String label_uuid) {
        this.label_uuid = label_uuid;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPlan_seconds() {
        return plan_seconds;
    }

    public void setPlan_seconds(int plan_seconds) {
        this.plan_seconds = plan_seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getPause_count() {
        return pause_count;
    }

    public void setPause_count(int pause_count) {
        this.pause_count = pause_count;
    }

    public int getPause_seconds() {
        return pause_seconds;
    }

    public void setPause_seconds(int pause_seconds) {
        this.pause_seconds = pause_seconds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<TomatosChildTb> getChildTbList() {
        return childTbList;
    }

    public void setChildTbList(List<TomatosChildTb> childTbList) {
        this.childTbList = childTbList;
    }
}
