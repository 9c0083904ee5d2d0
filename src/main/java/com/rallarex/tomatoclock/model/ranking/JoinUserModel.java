/*
 * Plain holder of one joined user's display and identity fields, all kept as Strings. It is the
 * element type of the user lists in RankingDetailModel and RankingListModel, and also the type of
 * the single my entry in RankingListModel.
 */
package com.rallarex.tomatoclock.model.ranking;

public class JoinUserModel {
    private String nickname;
    private String headimgurl;

    private String day;

    private String krange;

    /**
     * u_id is a String, so two ids must be compared with equals, not ==. day and krange are
     * likewise text, and no format is checked here.
     */
    private String u_id;

    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getKrange() {
        return krange;
    }

    public void setKrange(String krange) {
        this.krange = krange;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
