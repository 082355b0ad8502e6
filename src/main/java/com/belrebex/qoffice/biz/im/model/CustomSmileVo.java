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
}
