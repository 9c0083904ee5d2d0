package com.rallarex.tomatoclock.tool.download;

/**
 * Download callbacks, all delivered on the main thread.
 */
public interface AppProgressListener {
    void onStart();

    /**
     * Bytes written so far against the length the server gave (-1 if none); done on the last one.
     */
    void update(long bytesRead, long contentLength, boolean done);

    void onCompleted();

    void onError(String msg);
}
