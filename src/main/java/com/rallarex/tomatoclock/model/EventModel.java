/*
 * Holds one event row joined with its label. event_uuid, label_uuid, begin_time and end_time match
 * the event table's columns, and name, color and gradient_color match the label's. A joined query
 * row can therefore fill it by name. tomatoModelList is no column; it is filled in afterwards.
 */
package com.rallarex.tomatoclock.model;

import java.util.List;

/**
 * A focus event joined with its label (name, colours), with its tomatoes attached by DBSelectTool.
 */
public class EventModel {
    private String event_uuid;
    /**
     * Links the event to its label; name, color and gradient_color are that label's values at
     * query time, not copies kept on the event.
     */
    private String label_uuid;
    private String name;
    private String color;
    private String gradient_color;
    private String begin_time;
    private String end_time;
    /**
     * Null on a row fresh from a query until the tomato list is set, so readers must allow for
     * null as well as an empty list.
     */
    private List<TomatoModel> tomatoModelList;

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

    public List<TomatoModel> getTomatoModelList() {
        return tomatoModelList;
    }

    public void setTomatoModelList(List<TomatoModel> tomatoModelList) {
        this.tomatoModelList = tomatoModelList;
    }
}
