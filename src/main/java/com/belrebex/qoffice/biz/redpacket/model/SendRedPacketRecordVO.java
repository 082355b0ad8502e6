/*
 * Builds a sent packet from the service's outline. Id and type go to the base class, and count,
 * getCount, isDup, money, sendTime and status are copied as they are.
 */
package com.belrebex.qoffice.biz.redpacket.model;

import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;

public class SendRedPacketRecordVO extends RedPacketRecordVO {

    private int count;
    private int getCount;
    private boolean isDup;
    private long money;
    private long sendTime;
    private int status;

    public SendRedPacketRecordVO(SendRedPacketOutline outline) {
        setId(outline.getId());
        setType(outline.getType());
        count = outline.getCount();
        getCount = outline.getGetCount();
        isDup = outline.getIsDup();
        money = outline.getMoney();
        sendTime = outline.getSendTime();
        status = outline.getStatus();
    }

    public int getCount() {
        return count;
    }

    public int getGetCount() {
        return getCount;
    }

    /**
     * Of the copied fields, only getCount, isDup and status can change after construction; count,
     * money and sendTime keep the outline's values.
     */
    public void setGetCount(int getCount) {
        this.getCount = getCount;
    }

    public boolean getIsDup() {
        return isDup;
    }

    public void setIsDup(boolean isDup) {
        this.isDup = isDup;
    }

    public long getMoney() {
        return money;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
