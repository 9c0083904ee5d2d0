/*
 * Plain holder of one day's counts with a getter and setter each; until set, day is null and both
 * counts read 0, like a day with none.
 */
package com.rallarex.tomatoclock.model.poster;

/**
 * To-do (tnum) and calendar (cnum) counts of one day.
 */
public class PosterNumModel {
    private String day;
    private int tnum;
    private int cnum;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getTnum() {
        return tnum;
    }

    public void setTnum(int tnum) {
        this.tnum = tnum;
    }

    public int getCnum() {
        return cnum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }
}
