/*
 * Payload of a custom sticker message: its pixel width and height, its url, whether it is a GIF,
 * and its icon id, all set and read through plain accessors.
 */
package com.belrebex.qoffice.biz.im.model;

public class CustomSmileVo {

    private int height;
    private int width;
    private String url;
    private boolean gif;
    private long iconId;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public void setIconId(long iconId) {
        this.iconId = iconId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Where the smile was sent from: a local file while this device still has it, else its url.
     */
    public String getPath() {
        // Returns the url field, the same value as getUrl; this class holds no separate local
        // path.
        return url;
    }

    public boolean isGif() {
        return gif;
    }

    public long getIconId() {
        return iconId;
    }
}
