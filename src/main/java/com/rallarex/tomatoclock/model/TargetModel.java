/*
 * Wraps one integer target in minutes, zero until set, with no range check.
 */
package com.rallarex.tomatoclock.model;

public class TargetModel {
    private int targetMinutes;

    public int getTargetMinutes() {
        return targetMinutes;
    }

    public void setTargetMinutes(int targetMinutes) {
        this.targetMinutes = targetMinutes;
    }
}
