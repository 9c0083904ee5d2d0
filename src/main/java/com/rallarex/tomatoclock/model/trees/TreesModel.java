/*
 * One shape for three payloads, so each response fills only its own fields and the others stay 0
 * or null. Every count is a plain int, so a getter can't tell a real 0 from a field the response
 * never carried.
 */
package com.rallarex.tomatoclock.model.trees;

/**
 * A tree (status 1 growing, 2 withered), a day's used materials, or the material stock with gold.
 */
public class TreesModel {
    private int tree_num;
    private int tree_level;
    private int tree_step;
    private int hp;
    /**
     * status reads 0 when it is absent, which is neither 1 nor 2, so a check for growing or
     * withered matches neither case when status was not sent.
     */
    private int status;
    /**
     * water, sunlight and fertilizer hold a day's used amounts in one payload and the stock in
     * another, and the object itself does not record which.
     */
    private int water;
    private int sunlight;
    private int fertilizer;
    private int gold;
    private String begin_date;
    private String end_date;

    public int getTree_num() {
        return tree_num;
    }

    public void setTree_num(int tree_num) {
        this.tree_num = tree_num;
    }

    public int getTree_level() {
        return tree_level;
    }

    public void setTree_level(int tree_level) {
        this.tree_level = tree_level;
    }

    public int getTree_step() {
        return tree_step;
    }

    public void setTree_step(int tree_step) {
        this.tree_step = tree_step;
    }

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getSunlight() {
        return sunlight;
    }

    public void setSunlight(int sunlight) {
        this.sunlight = sunlight;
    }

    public int getFertilizer() {
        return fertilizer;
    }

    public void setFertilizer(int fertilizer) {
        this.fertilizer = fertilizer;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
