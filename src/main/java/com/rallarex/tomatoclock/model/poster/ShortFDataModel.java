/*
 * Serializable container that holds PosterFWeekModel day records under next and PosterFocusModel
 * entries as a single today, a single total and a list. It only stores the references it is given.
 */
package com.rallarex.tomatoclock.model.poster;

import java.io.Serializable;
import java.util.List;

public class ShortFDataModel implements Serializable {
    /**
     * Lists are kept by reference, so edits made to one after setting it show up through the
     * getter. An unset list is null, not empty.
     */
    private List<PosterFWeekModel> next;
    private PosterFocusModel today;
    private PosterFocusModel total;
    private List<PosterFocusModel> list;

    public List<PosterFWeekModel> getNext() {
        return next;
    }

    public void setNext(List<PosterFWeekModel> next) {
        this.next = next;
    }

    public PosterFocusModel getToday() {
        return today;
    }

    public void setToday(PosterFocusModel today) {
        this.today = today;
    }

    public PosterFocusModel getTotal() {
        return total;
    }

    public void setTotal(PosterFocusModel total) {
        this.total = total;
    }

    public List<PosterFocusModel> getList() {
        return list;
    }

    public void setList(List<PosterFocusModel> list) {
        this.list = list;
    }
}
