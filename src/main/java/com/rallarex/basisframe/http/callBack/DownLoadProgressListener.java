package com.rallarex.basisframe.http.callBack;

/**
 * Callback receiving downloaded bytes against the total, plus a completion flag.
 */
public interface DownLoadProgressListener {
    void onProgress(long currentBytes,long totalBytes,boolean done);
}
