/*
 * Carries one batch of pulled records: a time string, per-table entity lists, ids of removed
 * labels and lists of uuids. Each field is a reference that is stored and returned as is, so every
 * list stays null until its setter runs and callers must null-check before iterating. Getters hand
 * back the stored list itself, so changes made through a returned list show up in this object.
 */
package com.rallarex.tomatoclock.model;

import com.rallarex.tomatoclock.db.entity.EventTb;
import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;
import com.rallarex.tomatoclock.db.entity.SleepTb;
import com.rallarex.tomatoclock.db.entity.TomatosChildTb;
import com.rallarex.tomatoclock.db.entity.TomatosTb;

import java.util.List;

/**
 * Description 拉取服务器数据
 */
public class PullDatasModel {
    /**
     * Kept as a String, so any numeric comparison or arithmetic needs parsing by the caller.
     */
    private String last_time;//服务器返回的时间戳
    /**
     * Holds label ids as plain strings, apart from labels; nothing here checks that an id in this
     * list is absent from labels.
     */
    private List<String> del_labels;//删除的lable_id
    private List<LabelTb> labels;
    private List<EventTb> events;
    private List<TomatosTb> tomatos;
    private List<TomatosChildTb> tomatos_childs;
    private List<LeavePhoneTb> leavePhones;
    private List<SleepTb> sleeps;
    /**
     * guides, settings and user_guides_change_logs share the SettingTb type, so only the field
     * they are read from tells the three lists apart.
     */
    private List<SettingTb> guides;
    private List<SettingTb> settings;
    private List<SettingTb> user_guides_change_logs;

    //返回需新增的数据的uuid
    private List<String> event_uuids;
    /**
     * These uuid lists hold plain strings, not entities, and are independent of events,
     * leavePhones and sleeps above; no link between them is enforced here.
     */
    private List<String> leavephone_uuids;
    private List<String> sleep_uuids;


    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public List<String> getDel_labels() {
        return del_labels;
    }

    public void setDel_labels(List<String> del_labels) {
        this.del_labels = del_labels;
    }

    public List<LabelTb> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelTb> labels) {
        this.labels = labels;
    }

    public List<EventTb> getEvents() {
        return events;
    }

    public void setEvents(List<EventTb> events) {
        this.events = events;
    }

    public List<TomatosTb> getTomatos() {
        return tomatos;
    }

    public void setTomatos(List<TomatosTb> tomatos) {
        this.tomatos = tomatos;
    }

    public List<TomatosChildTb> getTomatos_childs() {
        return tomatos_childs;
    }

    public void setTomatos_childs(List<TomatosChildTb> tomatos_childs) {
        this.tomatos_childs = tomatos_childs;
    }

    public List<LeavePhoneTb> getLeavePhones() {
        return leavePhones;
    }

    public void setLeavePhones(List<LeavePhoneTb> leavePhones) {
        this.leavePhones = leavePhones;
    }

    public List<SleepTb> getSleeps() {
        return sleeps;
    }

    public void setSleeps(List<SleepTb> sleeps) {
        this.sleeps = sleeps;
    }

    public List<SettingTb> getGuides() {
        return guides;
    }

    public void setGuides(List<SettingTb> guides) {
        this.guides = guides;
    }

    public List<SettingTb> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingTb> settings) {
        this.settings = settings;
    }

    public List<SettingTb> getUser_guides_change_logs() {
        return user_guides_change_logs;
    }

    public void setUser_guides_change_logs(List<SettingTb> user_guides_change_logs) {
        this.user_guides_change_logs = user_guides_change_logs;
    }

    public List<String> getEvent_uuids() {
        return event_uuids;
    }

    public void setEvent_uuids(List<String> event_uuids) {
        this.event_uuids = event_uuids;
    }

    public List<String> getLeavephone_uuids() {
        return leavephone_uuids;
    }

    public void setLeavephone_uuids(List<String> leavephone_uuids) {
        this.leavephone_uuids = leavephone_uuids;
    }

    public List<String> getSleep_uuids() {
        return sleep_uuids;
    }

    /**
     * Replaces the reference wholesale, and passing null clears it. There is no append method, so
     * callers build the full list before setting it.
     */
    public void setSleep_uuids(List<String> sleep_uuids) {
        this.sleep_uuids = sleep_uuids;
    }
}
