/*
 * Plain holder of one tomato: each field has a getter and setter, and no method checks or converts
 * a value. Times stay as text and seconds is a whole int count. childTbList stays null until a
 * caller sets it, so a tomato with no pause rows attached looks the same as one whose rows were
 * never loaded.
 */
package com.rallarex.tomatoclock.model;

import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import java.util.List;

/**
 * A tomato row of an event (status 1 finished), with its pause rows attached by DBSelectTool.
 */
public class TomatoModel {
    private String tomato_uuid;
    private String event_uuid;
    private String begin_time;
    private String end_time;
    private int seconds;
    private int status;
    private int type;
    /**
     * The setter keeps the caller's list object itself, not a copy, so later changes to that list
     * show through getChildTbList.
     */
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

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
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

    public List<TomatosChildTb> getChildTbList() {
        return childTbList;
    }

    public void setChildTbList(List<TomatosChildTb> childTbList) {
        this.childTbList = childTbList;
    }
}
