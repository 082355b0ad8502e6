package com.belrebex.qoffice.biz.im.model;

import java.util.List;

public class LogVo {

    private String action;
    private String color;
    private List<String> content;
    private String name;
    private long time;
    private String title;
    private String bizName;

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

    public String getAction() {
        return action;
    }

    public String getColor() {
        return color;
    }

    public List<String> getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The name of the business the log comes from, shown as its type label.
     */
    public String getBizName() {
        return bizName;
    }
}
