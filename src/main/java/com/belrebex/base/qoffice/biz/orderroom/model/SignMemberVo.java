package com.belrebex.base.qoffice.biz.orderroom.model;

public class SignMemberVo {

    private long uid;

    public long getUid() {
        return uid;
    }

}
