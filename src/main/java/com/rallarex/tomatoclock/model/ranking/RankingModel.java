/*
 * Plain holder for every challenge view: a response fills only the fields it carries, and the rest
 * stay null or 0. No method checks or converts a value, so money keeps the text it was given and
 * the dates stay strings.
 */
package com.rallarex.tomatoclock.model.ranking;

/**
 * A challenge (team): list entry, detail, or the user's own one (status 0 under review, user_type 1 creator).
 */
public class RankingModel {
    private String id;
    private String title;
    private String img_url;
    /**
     * money is text while num is an int, so any arithmetic on the price needs the caller to parse
     * it first.
     */
    private String money;
    private int num;
    /**
     * is_join is an int rather than a boolean, and reads 0 when the response leaves it out.
     */
    private int is_join;
    /**
     * An instance whose status was never filled reads 0, the same value the class comment gives
     * for under review, so this field alone can't tell the two apart; user_type likewise reads 0
     * when absent, which is not the creator value 1.
     */
    private int status;
    private int user_type;
    private String range_item;
    private String range_limit;
    private String remark;
    private String nickname;
    private String invite_img_url;
    private String audit_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getRange_item() {
        return range_item;
    }

    public void setRange_item(String range_item) {
        this.range_item = range_item;
    }

    public String getRange_limit() {
        return range_limit;
    }

    public void setRange_limit(String range_limit) {
        this.range_limit = range_limit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInvite_img_url() {
        return invite_img_url;
    }

    public void setInvite_img_url(String invite_img_url) {
        this.invite_img_url = invite_img_url;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }
}
