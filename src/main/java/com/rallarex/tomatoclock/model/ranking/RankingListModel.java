/*
 * Holds a list of JoinUserModel users, the caller's own entry as a separate JoinUserModel, an int
 * sort_total and a RankingModel under team.
 */
package com.rallarex.tomatoclock.model.ranking;

import java.util.List;

public class RankingListModel {
    /**
     * my is a reference separate from list; nothing here checks whether the same user also appears
     * in list.
     */
    private JoinUserModel my;

    private List<JoinUserModel> list;

    private int sort_total;

    private RankingModel team;

    public JoinUserModel getMy() {
        return my;
    }

    public void setMy(JoinUserModel my) {
        this.my = my;
    }

    public List<JoinUserModel> getList() {
        return list;
    }

    public void setList(List<JoinUserModel> list) {
        this.list = list;
    }

    public int getSort_total() {
        return sort_total;
    }

    public void setSort_total(int sort_total) {
        this.sort_total = sort_total;
    }

    public RankingModel getTeam() {
        return team;
    }

    public void setTeam(RankingModel team) {
        this.team = team;
    }
}
