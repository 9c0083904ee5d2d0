/*
 * Groups a RankingModel detail, the caller's own JoinDataModel entry under my, a list of
 * JoinUserModel users and an int total.
 */
package com.rallarex.tomatoclock.model.ranking;

import java.util.List;

public class RankingDetailModel {
    private RankingModel detail;

    private JoinDataModel my;

    private List<JoinUserModel> userlist;

    /**
     * total is stored apart from userlist, so it need not equal userlist.size(); a list of 20
     * users may come with a total of 150.
     */
    private int total;

    public RankingModel getDetail() {
        return detail;
    }

    public void setDetail(RankingModel detail) {
        this.detail = detail;
    }

    public JoinDataModel getMy() {
        return my;
    }

    public void setMy(JoinDataModel my) {
        this.my = my;
    }

    public List<JoinUserModel> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<JoinUserModel> userlist) {
        this.userlist = userlist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
