/*
 * Holds one membership price option. money and the four text fields are shown as received. type
 * goes back to the server with the order. choosed is set only on the device and starts false.
 */
package com.rallarex.tomatoclock.model;

/**
 * One membership price option; type is the pay type sent with the order, choosed is local UI state.
 */
public class BuyVipPriceModel {
    /**
     * An int that is 0 when absent, so an option without a type sends 0 with the order.
     */
    private int type;
    /**
     * Text, not a number, so nothing here rounds or formats the price.
     */
    private String money;
    private String content_header;
    private String content_footer;
    private String gift_title;
    private String gift_content;
    /**
     * Never filled from the server answer; a new or parsed option starts false until a list sets
     * it.
     */
    private boolean choosed;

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

    public String getContent_header() {
        return content_header;
    }

    public void setContent_header(String content_header) {
        this.content_header = content_header;
    }

    public String getContent_footer() {
        return content_footer;
    }

    public void setContent_footer(String content_footer) {
        this.content_footer = content_footer;
    }

    public String getGift_title() {
        return gift_title;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title;
    }

    public String getGift_content() {
        return gift_content;
    }

    public void setGift_content(String gift_content) {
        this.gift_content = gift_content;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
