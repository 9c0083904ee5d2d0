/*
 * Holds one timed segment of a tomato. TomatosChildLocal maps it to the tomatos_child table keyed
 * on child_uuid. Each segment carries both event_uuid and tomato_uuid, so it can be grouped under
 * its event or under its tomato without a join. ListModel returns pages of these rows as pause
 * reasons.
 */
package com.rallarex.tomatoclock.db.entity;

/**
 * 番茄片段: a focus (type 1) or pause (type 2) segment of a tomato.
 */
public class TomatosChildTb {
    /**
     * Primary key of the tomatos_child table.
     */
    private String child_uuid;
    /**
     * The same key as EventTb.event_uuid, repeated here beside tomato_uuid.
     */
    private String event_uuid;
    private String tomato_uuid;
    /**
     * A long, unlike the int seconds of the sleep and leave-phone rows.
     */
    private long seconds;//时长 单位s
    private String pause_reason;//暂停原因
    private String begin_time;
    private String end_time;
    /**
     * An int that defaults to 0, which is neither 1 nor 2, so a segment must be given its type
     * before it is stored or read as focus or pause.
     */
    private int type;//1:专注片段 2:暂停片段
    private String create_time;

    public String getChild_uuid() {
        return child_uuid;
    }

    public void setChild_uuid(String child_uuid) {
        this.child_uuid = child_uuid;
    }

    public String getEvent_uuid() {
        return event_uuid;
    }

    public void setEvent_uuid(String event_uuid) {
        this.event_uuid = event_uuid;
    }

    public String getTomato_uuid() {
        return tomato_uuid;
    }

    public void setTomato_uuid(String tomato_uuid) {
        this.tomato_uuid = tomato_uuid;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public String getPause_reason() {
        return pause_reason;
    }

    public void setPause_reason(String pause_reason) {
        this.pause_reason = pause_reason;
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
}
