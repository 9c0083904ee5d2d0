/*
 * Holds one leave-phone session: a uuid key, a length in seconds and begin, end and creation times
 * as strings. LeavePhoneLocal maps it to the leavePhone table keyed on leavephone_uuid.
 */
package com.rallarex.tomatoclock.db.entity;

/**
 * 离开手机: one leave-phone session.
 */
public class LeavePhoneTb {
    /**
     * Primary key of the leavePhone table, so each session needs its own uuid.
     */
    private String leavephone_uuid;
    /**
     * Stored on its own beside begin_time and end_time; nothing in this class recomputes it from
     * them or checks that they agree.
     */
    private int seconds;//时长 单位s
    private String begin_time;
    private String end_time;
    private String create_time;

    public String getLeavephone_uuid() {
        return leavephone_uuid;
    }

    public void setLeavephone_uuid(String leavephone_uuid) {
        this.leavephone_uuid = leavephone_uuid;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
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
}
