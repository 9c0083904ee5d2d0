/*
 * Holds a name, type and date string, an int event count and a selected flag. The three
 * constructors differ only in which fields they set: the four-argument one leaves isSelected
 * false, and the no-argument one leaves every String null and eventNum 0.
 */
package com.rallarex.tomatoclock.model.todo;

public class TodoWeekModel {
    private String weekName;

    private String weekDate;

    private int eventNum;

    private String weekType;

    private boolean isSelected;

    public TodoWeekModel() {
    }

    /**
     * The argument order is name, type, date, count, which differs from the field order name,
     * date, count, type. Swapping the type and date arguments therefore still compiles without
     * error.
     */
    public TodoWeekModel(String weekName, String weekType, String weekDate, int eventNum) {
        this.weekName = weekName;
        this.weekType = weekType;
        this.weekDate = weekDate;
        this.eventNum = eventNum;
    }

    public TodoWeekModel(String weekName, String weekType, String weekDate, int eventNum, boolean isSelected) {
        this.weekName = weekName;
        this.weekType = weekType;
        this.weekDate = weekDate;
        this.eventNum = eventNum;
        this.isSelected = isSelected;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public int getEventNum() {
        return eventNum;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public String getWeekType() {
        return weekType;
    }

    public void setWeekType(String weekType) {
        this.weekType = weekType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter is named setSelected while the field is isSelected, so bean tools that map by
     * method name see a property called selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
