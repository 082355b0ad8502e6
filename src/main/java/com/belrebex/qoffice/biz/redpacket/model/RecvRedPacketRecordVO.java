/*
 * Builds a received packet from the service's outline. Id and type go to the base class through
 * its setters. The sender goes through RedPacketMapper.user2Vo, which gives null when the outline
 * has none. Status, money and send time are copied as they are, and only the status can change
 * afterwards, through its setter.
 */
package com.belrebex.qoffice.biz.redpacket.model;


import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.qoffice.biz.redpacket.model.mapper.RedPacketMapper;

public class RecvRedPacketRecordVO extends RedPacketRecordVO {

    private RedUserVO fromUser;
    private int getStatus;
    private long money;
    private long sendTime;

    public RecvRedPacketRecordVO(RecvRedPacketOutline outline) {
        setId(outline.getId());
        setType(outline.getType());
        fromUser = RedPacketMapper.INSTANCE.user2Vo(outline.getFromUser());
        getStatus = outline.getGetStatus();
        money = outline.getMoney();
        sendTime = outline.getSendTime();
    }

    public RedUserVO getFromUser() {
        return fromUser;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }

    public int getGetStatus() {
        return getStatus;
    }

    public long getMoney() {
        return money;
    }

    public long getSendTime() {
        return sendTime;
    }

}
