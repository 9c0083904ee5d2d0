/*
 * Serializable per-day record holding three int counts (event, sleep, leave), three minute totals
 * and three double shares, tagged by a day string. It stores values only and derives none of them,
 * so nothing ties the _per fields to the counts or makes them add up to any fixed total.
 */
package com.rallarex.tomatoclock.model.poster;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape and adding or removing a field changes it.
 */
public class PosterFWeekModel implements Serializable {
    /**
     * Counts and minutes are separate fields: setting event changes neither attentionMinute nor
     * event_per, so a caller updating one must set the others itself.
     */
    private int event;
    private int sleep;
    private int leave;
    private int attentionMinute;
    private int leavePhoneMinute;
    private int sleepMinute;
    /**
     * The shares are stored as given with no rounding or range check, so a value outside 0 to 1,
     * or outside 0 to 100, passes through unchanged.
     */
    private double event_per;
    private double sleep_per;
    private double leave_per;
    private String day;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getAttentionMinute() {
        return attentionMinute;
    }

    public void setAttentionMinute(int attentionMinute) {
        this.attentionMinute = attentionMinute;
    }

    public int getLeavePhoneMinute() {
        return leavePhoneMinute;
    }

    public void setLeavePhoneMinute(int leavePhoneMinute) {
        this.leavePhoneMinute = leavePhoneMinute;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public double getEvent_per() {
        return event_per;
    }

    public void setEvent_per(double event_per) {
        this.event_per = event_per;
    }

    public double getSleep_per() {
        return sleep_per;
    }

    public void setSleep_per(double sleep_per) {
        this.sleep_per = sleep_per;
    }

    public double getLeave_per() {
        return leave_per;
    }

    public void setLeave_per(double leave_per) {
        this.leave_per = leave_per;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
