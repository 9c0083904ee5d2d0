package com.rallarex.tomatoclock.db.entity;

/**
 * 事件: one focus session; its tomatoes and pause segments point to it by event_uuid. Field names
 * are the columns of the event table and the JSON keys of the server sync.
 */
public class EventTb implements Cloneable {
    private String event_uuid;
    private String label_uuid;
    private String begin_time;
    private String end_time;
    private String create_time;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * A field-by-field copy, so the copy can be given defaults without touching the caller's event.
     */
    @Override
    public EventTb clone() {
        try {
            return (EventTb) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
