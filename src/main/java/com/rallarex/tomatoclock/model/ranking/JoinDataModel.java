package com.rallarex.tomatoclock.model.ranking;

/**
 * The current user's membership in a challenge.
 */
public class JoinDataModel {
    private String begin_date;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }
}
