package com.belrebex.qoffice.biz.redpacket.model;

public class RedUserVO {

    private String name;
    private long uid;

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

}
