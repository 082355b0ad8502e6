package com.belrebex.qoffice.biz.im.model;

import java.util.List;

public class LogVo {

    private String action;
    private String color;
    private List<String> content;
    private String name;
    private long time;
    private String title;

    public void setAction(String action) {
        this.action = action;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
