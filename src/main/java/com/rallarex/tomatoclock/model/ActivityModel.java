/*
 * Holds the lifelong-membership offer answer: a nested PriceBean, a time text and the seconds
 * left. All money values are kept as strings as received and are not parsed here.
 */
package com.rallarex.tomatoclock.model;

/**
 * Lifelong-membership offer: its price, the offer time text and the seconds left (last_time).
 */
public class ActivityModel {
    private PriceBean price;
    private String time;
    /**
     * A long that is 0 when absent, which reads as no time left.
     */
    private long last_time;

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    /**
     * The offer's price: an int type plus money and old_money as text, so showing them needs no
     * number formatting.
     */
    public static class PriceBean {
        private int type;
        private String money;
        private String old_money;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOld_money() {
            return old_money;
        }

        public void setOld_money(String old_money) {
            this.old_money = old_money;
        }
    }
}
