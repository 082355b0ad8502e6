/*
 * A red-packet user's name and uid, set by RedPacketMapper.user2Vo for a packet's sender and for
 * each sub-packet's user.
 */
package com.belrebex.qoffice.biz.redpacket.model;

public class RedUserVO {

    private String name;
    private String uid;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
