package com.belrebex.qoffice.biz.redpacket.model;


/**
 * One row of the red packet records: a sent or a received packet.
 */
public class RedPacketRecordVO {

    private long id;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

}
