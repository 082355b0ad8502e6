package com.belrebex.qoffice.biz.im.model;

public class PositionVo {

    private String path;
    private String title;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

}
