/*
 * Serializable holder whose only typed collection is a list of Integer days. Every other value,
 * counts included, is a String kept as given. Nothing links total to total_chr, or curr_lx_count
 * to max_lx_count, so a caller filling it must keep those pairs consistent itself.
 */
package com.rallarex.tomatoclock.model.poster;

import java.io.Serializable;
import java.util.List;

public class ShortThinkDataModel implements Serializable {

    /**
     * Elements are boxed Integer, so the list may contain null entries, and unboxing one of them
     * throws NullPointerException.
     */
    private List<Integer> days;

    /**
     * Both lx counts are text, so comparing them needs a numeric parse: compared as strings, "9"
     * sorts after "10".
     */
    private String max_lx_count;

    private String curr_lx_count;

    private String first_day;

    private String total;

    private String total_chr;

    private String img_count;

    private String famous;

    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public String getMax_lx_count() {
        return max_lx_count;
    }

    public void setMax_lx_count(String max_lx_count) {
        this.max_lx_count = max_lx_count;
    }

    public String getCurr_lx_count() {
        return curr_lx_count;
    }

    public void setCurr_lx_count(String curr_lx_count) {
        this.curr_lx_count = curr_lx_count;
    }

    public String getFirst_day() {
        return first_day;
    }

    public void setFirst_day(String first_day) {
        this.first_day = first_day;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_chr() {
        return total_chr;
    }

    public void setTotal_chr(String total_chr) {
        this.total_chr = total_chr;
    }

    public String getImg_count() {
        return img_count;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    public String getFamous() {
        return famous;
    }

    public void setFamous(String famous) {
        this.famous = famous;
    }
}
