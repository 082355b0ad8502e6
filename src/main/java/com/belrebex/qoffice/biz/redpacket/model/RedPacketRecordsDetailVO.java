package com.belrebex.qoffice.biz.redpacket.model;

import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRecordsDetailVO {

    private int bestNum;
    private int num;
    private boolean receive;
    private List<RedPacketRecordVO> recordVOS;
    private long totalMoney;
    private long unEnterMoney;

    /**
     * The received packets: the money received in all, the count, and how often the user was the
     * luckiest. nextCursor is where the server's next page starts.
     */
    public RedPacketRecordsDetailVO(long totalMoney, long nextCursor, int num, int bestNum, List<RecvRedPacketOutline> outlines) {
        this.totalMoney = totalMoney;
        this.num = num;
        this.bestNum = bestNum;
        this.receive = true;
        this.recordVOS = new ArrayList<>();
        for (RecvRedPacketOutline outline : outlines) {
            recordVOS.add(new RecvRedPacketRecordVO(outline));
        }
    }

    /**
     * The sent packets: the money sent in all and the count.
     */
    public RedPacketRecordsDetailVO(long totalMoney, long nextCursor, int num, List<SendRedPacketOutline> outlines) {
        this.totalMoney = totalMoney;
        this.num = num;
        this.recordVOS = new ArrayList<>();
        for (SendRedPacketOutline outline : outlines) {
            recordVOS.add(new SendRedPacketRecordVO(outline));
        }
    }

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
