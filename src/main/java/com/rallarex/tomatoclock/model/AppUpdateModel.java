/*
 * One shape serves two answers. An update check fills version, is_force and download_url, while an
 * entry of the other apps list fills img, product_name and content. The fields of the shape that
 * was not sent stay null.
 */
package com.rallarex.tomatoclock.model;

/**
 * An app version answer: this app's update (version, is_force "1" = must update, download_url),
 * or one entry of the other apps list (img, product_name, content).
 */
public class AppUpdateModel {
    private String version;
    /**
     * Kept as a string, so a check compares text with "1", not a number; it is null when the
     * server leaves it out.
     */
    private String is_force;
    private String download_url;
    private String img;
    private String product_name;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
