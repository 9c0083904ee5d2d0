package com.rallarex.tomatoclock.model.ranking;

/**
 * The user's challenge state: whether one may be created, its fee and price, and the joined one (null if none).
 */
public class MyJoinRankingModel {
    private int can_create;
    private String fee;
    private String money;
    private RankingModel my;

    public int getCan_create() {
        return can_create;
    }

    public void setCan_create(int can_create) {
        this.can_create = can_create;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public RankingModel getMy() {
        return my;
    }

    public void setMy(RankingModel my) {
        this.my = my;
    }
}
