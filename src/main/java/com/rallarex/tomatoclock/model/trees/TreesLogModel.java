/*
 * Plain holder of one log entry with a getter and setter per field; op_type is free text, not an
 * enum, so any value given is stored as it is.
 */
package com.rallarex.tomatoclock.model.trees;

/**
 * One tree log entry; op_type "grow_up" carries the level change.
 */
public class TreesLogModel {
    private String content;
    private String create_time;
    private String op_type;
    /**
     * Both levels read 0 on entries that don't carry them; for a grow-up from level 2 to 3,
     * old_level is 2 and new_level is 3.
     */
    private int old_level;
    private int new_level;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public int getOld_level() {
        return old_level;
    }

    public void setOld_level(int old_level) {
        this.old_level = old_level;
    }

    public int getNew_level() {
        return new_level;
    }

    public void setNew_level(int new_level) {
        this.new_level = new_level;
    }
}
