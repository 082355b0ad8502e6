/*
 * A plain holder for one feed picture's URL, width and height. It is serializable, as FeedBaseVO
 * is, and FeedBaseVO keeps a list of these.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.io.Serializable;

/**
 * A picture of a work circle feed: its URL and size.
 */
public class ImageVO implements Serializable {

    private int height;
    private String url;
    private int width;

    public ImageVO(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * Leaves url null and both sizes 0 until the setters fill them.
     */
    public ImageVO() {
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
