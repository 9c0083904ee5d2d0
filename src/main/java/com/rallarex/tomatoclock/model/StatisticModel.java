/*
 * Holds one statistics row: a label name, a count, two color strings, a day string and a pause
 * total in seconds.
 */
package com.rallarex.tomatoclock.model;

import android.text.TextUtils;

public class StatisticModel {
    private String labelName;
    private long number;
    private String color;
    private String gradient_color;
    private String day;
    private long pauseseconds;//总之暂停秒数

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getPauseseconds() {
        return pauseseconds;
    }

    public void setPauseseconds(long pauseseconds) {
        this.pauseseconds = pauseseconds;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Lazily writes the fallback into the field when it is null or zero-length, so this getter
     * changes state. After setColor(null), getColor() returns "#00000000" and the field keeps it.
     * A string of spaces is not empty and is returned unchanged.
     */
    public String getColor() {
        if (TextUtils.isEmpty(color)) {
            color = "#00000000";
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Applies the same fallback rule as getColor, but to the gradient field on its own.
     */
    public String getGradient_color() {
        if (TextUtils.isEmpty(gradient_color)) {
            gradient_color = "#00000000";
        }
        return gradient_color;
    }

    public void setGradient_color(String gradient_color) {
        this.gradient_color = gradient_color;
    }
}
