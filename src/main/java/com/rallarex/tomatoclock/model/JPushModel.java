package com.rallarex.tomatoclock.model;

/**
 * Extras of a push notification: action and type pick the screen, remark carries the URL.
 */
public class JPushModel {
    private String action;
    private String type;
    private String remark;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
