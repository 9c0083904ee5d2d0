/*
 * Holds the campaign part of the user info: id, icon, pop-up and page URLs, how to open the page
 * and when to pop. Because it is Serializable, it can be written out whole with the user data.
 * open_type and pop_rule are 0 when absent, which matches none of their listed values.
 */
package com.rallarex.tomatoclock.model;

import java.io.Serializable;

/**
 * Campaign data in the user info: open_type 1 in-app page, 2 browser; pop_rule 1 daily,
 * 2 daily for non-members, 3 once per campaign id.
 */
public class H5ActivityModel implements Serializable {
    /**
     * For pop rule 3 this is what makes a campaign count as new: a changed id pops again.
     */
    private String id;
    private String icon;
    /**
     * pop_url and h5_url are separate: one is for the pop-up and one for the page, which open_type
     * says how to open.
     */
    private String pop_url;
    private String h5_url;
    private int open_type;
    private int pop_rule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPop_url() {
        return pop_url;
    }

    public void setPop_url(String pop_url) {
        this.pop_url = pop_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getPop_rule() {
        return pop_rule;
    }

    public void setPop_rule(int pop_rule) {
        this.pop_rule = pop_rule;
    }
}
