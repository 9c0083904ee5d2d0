package com.rallarex.tomatoclock.model;

/**
 * One row of the member/free comparison; an empty freeDesc shows the tick image.
 */
public class BuyVipDescModel {
    private String title;
    private String freeDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFreeDesc() {
        return freeDesc;
    }

    public void setFreeDesc(String freeDesc) {
        this.freeDesc = freeDesc;
    }
}
