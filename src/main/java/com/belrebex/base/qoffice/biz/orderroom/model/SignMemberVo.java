package com.belrebex.base.qoffice.biz.orderroom.model;

import com.belrebex.router.model.MemberAble;

/**
 * A member invited to a meeting, on the signed or the unsigned list of its invitation.
 */
public class SignMemberVo implements MemberAble {

    private String uid;
    private String name;

    public SignMemberVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

}
