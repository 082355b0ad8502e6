package com.belrebex.qoffice.biz.redpacket.model;

import java.util.List;

public class RedPacketRecordsDetailVO {

    private int bestNum;
    private int num;
    private boolean receive;
    private List<RedPacketRecordVO> recordVOS;
    private long totalMoney;
    private long unEnterMoney;

    public int getBestNum() {
        return bestNum;
    }

    public int getNum() {
        return num;
    }

    public boolean isReceive() {
        return receive;
    }

    public List<RedPacketRecordVO> getRecordVOS() {
        return recordVOS;
    }

    public void setRecordVOS(List<RedPacketRecordVO> recordVOS) {
        this.recordVOS = recordVOS;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public long getUnEnterMoney() {
        return unEnterMoney;
    }

}
