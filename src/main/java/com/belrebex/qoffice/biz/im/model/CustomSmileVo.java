package com.belrebex.qoffice.biz.im.model;

public class CustomSmileVo {

    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
