/*
 * Serializable holder for one focus entry in which every field, counts included, is a String.
 * Nothing is parsed or checked, so a value such as tomato_count reaches the caller exactly as set,
 * possibly null or non-numeric. ShortFDataModel uses it both for its single today and total
 * entries and as the elements of its list.
 */
package com.rallarex.tomatoclock.model.poster;

import java.io.Serializable;

public class PosterFocusModel implements Serializable {
    /**
     * Kept as text, so comparing or summing these needs an explicit parse by the caller, and a
     * null or blank value will fail that parse.
     */
    private String event;
    private String leave;
    private String sleep;
    private String tomato_count;
    private String total;
    private String name;
    /**
     * color and gradient_color are separate strings; nothing here checks their format or links one
     * to the other.
     */
    private String color;
    private String gradient_color;
    /**
     * op_type is a plain string with no fixed set of allowed values in this class.
     */
    private String op_type;
    private String event_count;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getSleep() {
        return sleep;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public String getTomato_count() {
        return tomato_count;
    }

    public void setTomato_count(String tomato_count) {
        this.tomato_count = tomato_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGradient_color() {
        return gradient_color;
    }

    public void setGradient_color(String gradient_color) {
        this.gradient_color = gradient_color;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getEvent_count() {
        return event_count;
    }

    public void setEvent_count(String event_count) {
        this.event_count = event_count;
    }
}
