package com.belrebex.qoffice.biz.redpacket.model;


public class RecvRedPacketRecordVO extends RedPacketRecordVO {

    private RedUserVO fromUser;
    private int getStatus;
    private long money;
    private long sendTime;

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
