/*
 * Plain data holder pairing today and total int counters with two lists and two nested poster
 * models. It computes nothing, so each getter returns exactly what its setter last stored: an
 * unset int stays 0 and an unset reference stays null. Unlike the ShortThinkDataModel and
 * ShortFDataModel it holds, it does not implement Serializable.
 */
package com.rallarex.tomatoclock.model.poster;

import java.util.List;

public class LongDataModel {
    /**
     * Counters come in today and total pairs, but nothing here keeps a today value at or below its
     * total, so callers must not assume that order.
     */
    private int todo_num_today;

    private int todo_num_total;

    private int cal_num_today;

    private int cal_num_total;
    /**
     * list and next hold different element types, PosterCTModel and PosterNumModel, so the two are
     * not interchangeable.
     */
    private List<PosterCTModel> list;

    private List<PosterNumModel> next;

    private ShortThinkDataModel think;

    private ShortFDataModel tomato;

    public int getTodo_num_today() {
        return todo_num_today;
    }

    public void setTodo_num_today(int todo_num_today) {
        this.todo_num_today = todo_num_today;
    }

    public int getTodo_num_total() {
        return todo_num_total;
    }

    public void setTodo_num_total(int todo_num_total) {
        this.todo_num_total = todo_num_total;
    }

    public int getCal_num_today() {
        return cal_num_today;
    }

    public void setCal_num_today(int cal_num_today) {
        this.cal_num_today = cal_num_today;
    }

    public int getCal_num_total() {
        return cal_num_total;
    }

    public void setCal_num_total(int cal_num_total) {
        this.cal_num_total = cal_num_total;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public List<PosterCTModel> getList() {
        return list;
    }

    public void setList(List<PosterCTModel> list) {
        this.list = list;
    }

    public List<PosterNumModel> getNext() {
        return next;
    }

    public void setNext(List<PosterNumModel> next) {
        this.next = next;
    }

    public ShortThinkDataModel getThink() {
        return think;
    }

    public void setThink(ShortThinkDataModel think) {
        this.think = think;
    }

    public ShortFDataModel getTomato() {
        return tomato;
    }

    public void setTomato(ShortFDataModel tomato) {
        this.tomato = tomato;
    }
}
