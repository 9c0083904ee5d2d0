/*
 * Holds three float values in a plain mutable holder with a getter and setter for each, storing
 * values as given with no range check or link between them.
 */
package com.rallarex.tomatoclock.model;

public class RankingModel {
    /**
     * Each of the three fields reads 0.0f until its setter is called.
     */
    private float focus_percent;
    private float sleep_percent;
    private float leave_percent;

    public float getFocus_percent() {
        return focus_percent;
    }

    public void setFocus_percent(float focus_percent) {
        this.focus_percent = focus_percent;
    }

    public float getSleep_percent() {
        return sleep_percent;
    }

    public void setSleep_percent(float sleep_percent) {
        this.sleep_percent = sleep_percent;
    }

    public float getLeave_percent() {
        return leave_percent;
    }

    public void setLeave_percent(float leave_percent) {
        this.leave_percent = leave_percent;
    }
}
