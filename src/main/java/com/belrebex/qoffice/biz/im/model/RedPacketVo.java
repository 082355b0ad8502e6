/*
 * Holds one red packet's data: its id, title, type, state, an address and a list of users. Only
 * state has a setter, so it is the one field this class lets callers change once filled.
 */
package com.belrebex.qoffice.biz.im.model;

import java.util.List;

public class RedPacketVo {

    private ImAddressVo address;
    private long packetId;
    private int state;
    private String title;
    private int type;
    private List<ImUserVo> userList;

    public ImAddressVo getAddress() {
        return address;
    }

    public long getPacketId() {
        return packetId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<ImUserVo> getUserList() {
        return userList;
    }

}
