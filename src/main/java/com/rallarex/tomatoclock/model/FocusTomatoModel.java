/*
 * Holds one cell for the focus, sleep and no-phone views. Two constructors serve the week strip
 * and the calendar, and query rows are filled through setters. One class holds every use, so the
 * fields a given use does not set keep their defaults: 0, false or null. The target is always
 * stored in seconds.
 */
package com.rallarex.tomatoclock.model;

/**
 * A day (or a calendar month row) of focus/sleep/no-phone totals.
 * Query rows fill day, seconds and targetseconds; the calendar fills type (1 month header, 2 month grid),
 * year, month and dayInMonth; the week strip fills week, day, hour, multiSeconds, today and date.
 */
public class FocusTomatoModel {
    private int type;
    private int year;
    private int month;
    private int dayInMonth;
    /**
     * Neither constructor sets this flag, groupEnd or loadDiarySQL, so each starts false.
     */
    private boolean groupStart;
    private boolean groupEnd;
    private boolean loadDiarySQL;
    private String week;
    private String day;
    /**
     * An int like targetseconds, unlike the long seconds of TomatosChildTb segments.
     */
    private int seconds;
    private int targetseconds;
    private String hour;
    private String multiSeconds;
    private boolean today;
    private String date;

    /**
     * Week-strip cell: type, year, month and dayInMonth stay 0, and targetseconds stays 0 until a
     * target is set.
     */
    public FocusTomatoModel(String week, String day, int seconds, String hour) {
        this.week = week;
        this.day = day;
        this.seconds = seconds;
        this.hour = hour;
    }

    /**
     * Calendar cell: week and hour stay null and seconds stays 0; the caller passes the day string
     * next to its year, month and dayInMonth parts.
     */
    public FocusTomatoModel(int type, String day, int year, int month, int dayInMonth) {
        this.type = type;
        this.day = day;
        this.year = year;
        this.month = month;
        this.dayInMonth = dayInMonth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayInMonth() {
        return dayInMonth;
    }

    public void setDayInMonth(int dayInMonth) {
        this.dayInMonth = dayInMonth;
    }

    public boolean isGroupStart() {
        return groupStart;
    }

    public void setGroupStart(boolean groupStart) {
        this.groupStart = groupStart;
    }

    public boolean isGroupEnd() {
        return groupEnd;
    }

    public void setGroupEnd(boolean groupEnd) {
        this.groupEnd = groupEnd;
    }

    public boolean isLoadDiarySQL() {
        return loadDiarySQL;
    }

    public void setLoadDiarySQL(boolean loadDiarySQL) {
        this.loadDiarySQL = loadDiarySQL;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getTargetseconds() {
        return targetseconds;
    }

    /** The queries give the day's target as its setting_value, in minutes; it is kept in seconds. */
    public void setTargetseconds(int targetMinutes) {
        // The value is multiplied by 60 every time it is set: a 25-minute target is stored as
        // 1500. Passing getTargetseconds() back in would multiply again, from 1500 to 90000.
        this.targetseconds = targetMinutes * 60;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMultiSeconds() {
        return multiSeconds;
    }

    public void setMultiSeconds(String multiSeconds) {
        this.multiSeconds = multiSeconds;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
