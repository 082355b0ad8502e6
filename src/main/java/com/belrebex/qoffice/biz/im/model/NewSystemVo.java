package com.belrebex.qoffice.biz.im.model;

import java.util.List;

/**
 * Payload of a system notice message (type 25): its title, text and lines, the colour and action of
 * its card, whether it asks for a dialog (1: the phone number changed), and whether it was handled.
 */
public class NewSystemVo {

    private String title;
    private String content;
    private List<String> desc;
    private String color;
    private String action;
    private int dialogType;
    private int state;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getDesc() {
        return desc;
    }

    public String getColor() {
        return color;
    }

    public String getAction() {
        return action;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
