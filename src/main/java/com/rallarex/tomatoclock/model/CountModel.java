package com.rallarex.tomatoclock.model;

/**
 * Single-value query result ("... as duration"): a sum of seconds or a count.
 */
public class CountModel {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
