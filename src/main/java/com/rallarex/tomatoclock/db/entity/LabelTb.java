/*
 * Holds one label row: its key, display name, colour pair, timestamps and timer settings.
 * LabelLocal maps it to the label table keyed on label_uuid, and events point at a label through
 * EventTb.label_uuid. Because it is Serializable, a whole label can be written with Java
 * serialization, for example when it is handed between screens. The timer fields are plain ints,
 * so a freshly constructed label has follow_app 0 and every minute and interval value 0 until they
 * are set.
 */
package com.rallarex.tomatoclock.db.entity;

import java.io.Serializable;

/**
 * 标签: a label of focus events with its own timer settings. choose is not a column; it only marks
 * the chosen label in lists.
 */
public class LabelTb implements Serializable {
    /**
     * Primary key of the label table; EventTb.label_uuid and EventModel.label_uuid hold the same
     * value to link an event to its label.
     */
    private String label_uuid;
    private String name;
    /**
     * Kept as text, together with gradient_color; ColorModel carries the same pair of strings for
     * a swatch.
     */
    private String color;
    private String gradient_color;
    private String create_time;
    private String update_time;
    private int follow_app;//1: use the app's timer settings, 0: the label's own
    /**
     * An int that defaults to 0, like rest_minute, longrest_minute and longrest_interval below,
     * when nothing sets it.
     */
    private int tomato_minute;
    private int rest_minute;
    private int longrest_minute;
    private int longrest_interval;
    /**
     * A boolean that defaults to false, so every label loaded or built starts out unchosen until a
     * list marks one.
     */
    private boolean choose;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getFollow_app() {
        return follow_app;
    }

    public void setFollow_app(int follow_app) {
        this.follow_app = follow_app;
    }

    public int getTomato_minute() {
        return tomato_minute;
    }

    public void setTomato_minute(int tomato_minute) {
        this.tomato_minute = tomato_minute;
    }

    public int getRest_minute() {
        return rest_minute;
    }

    public void setRest_minute(int rest_minute) {
        this.rest_minute = rest_minute;
    }

    public int getLongrest_minute() {
        return longrest_minute;
    }

    public void setLongrest_minute(int longrest_minute) {
        this.longrest_minute = longrest_minute;
    }

    public int getLongrest_interval() {
        return longrest_interval;
    }

    public void setLongrest_interval(int longrest_interval) {
        this.longrest_interval = longrest_interval;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
