package com.rallarex.tomatoclock.model;

/**
 * One statistics cell; content is a count or a number of seconds as text.
 */
public class TodayStatisticsModel {
    private String content;

    public TodayStatisticsModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
