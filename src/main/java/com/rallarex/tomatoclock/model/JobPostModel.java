package com.rallarex.tomatoclock.model;

import java.io.Serializable;

/**
 * One queued upload: the URL and the JSON body; persisted by the job queue.
 */
public class JobPostModel implements Serializable {
    private String postUrl;
    private String postBody;

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostBody() {
        return postBody;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }
}
