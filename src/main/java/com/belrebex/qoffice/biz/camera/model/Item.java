package com.belrebex.qoffice.biz.camera.model;

public class Item {

    private String data;
    private String icon;

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

}
