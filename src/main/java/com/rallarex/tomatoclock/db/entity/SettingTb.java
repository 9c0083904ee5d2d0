/*
 * Holds one dated value of a setting. SettingLocal keys the settting table on setting_key plus
 * begin_date, so one key can have many rows, one per start date. Two values of the same key with
 * the same begin_date collide on that key.
 */
package com.rallarex.tomatoclock.db.entity;

import java.io.Serializable;

/**
 * 设置: a setting value valid from begin_date to end_date (yyyy-MM-dd, both inclusive); the rows of
 * one key keep its history.
 */
public class SettingTb implements Serializable {
    private String setting_key;
    /**
     * Text for every setting; a daily target is read as minutes and turned into seconds by
     * FocusTomatoModel.setTargetseconds.
     */
    private String setting_value;
    /**
     * In yyyy-MM-dd form the dates sort as plain strings in calendar order, so "2019-03-01" <
     * "2019-12-31" holds both as text and as dates.
     */
    private String begin_date;
    private String end_date;
    private String create_time;

    public String getSetting_key() {
        return setting_key;
    }

    public void setSetting_key(String setting_key) {
        this.setting_key = setting_key;
    }

    public String getSetting_value() {
        return setting_value;
    }

    public void setSetting_value(String setting_value) {
        this.setting_value = setting_value;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
