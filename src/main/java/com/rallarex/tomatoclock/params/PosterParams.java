/*
 * Request parameters with public string fields, including timestamp, check and a date range, each
 * null until set.
 */
package com.rallarex.tomatoclock.params;

public class PosterParams {
    public String uid;
    public String timestamp;
    public String check;

    public String zone;
    public String belong_date;
    public String begin;
    public String end;
}
