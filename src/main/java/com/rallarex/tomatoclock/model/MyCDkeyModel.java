/*
 * One class holds two shapes: a single CD key (code, is_used, update_time) or a per-type count
 * (type, type_name, total). The fields of the other shape stay null or 0.
 */
package com.rallarex.tomatoclock.model;

/**
 * A CD key, or a count of keys of one type (type, type_name, total).
 */
public class MyCDkeyModel {
    private String type;
    private String type_name;
    /**
     * A string, so it must be parsed before any arithmetic on the count.
     */
    private String total;
    private String code;
    /**
     * An int that is 0 when absent, the same value an unused key would carry if 0 means unused.
     */
    private int is_used;
    private String update_time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIs_used() {
        return is_used;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
