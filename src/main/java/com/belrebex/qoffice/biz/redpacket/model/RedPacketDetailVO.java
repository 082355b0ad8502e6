/*
 * Holds the details of one red packet and answers questions about it from the signed-in account's
 * point of view. fromMe, moneyIntoAccount and pickMoney compare stored user ids with
 * AccountManager's current user id, either directly or through SubRedPacketDetailVO.belongMe.
 * eachMoney, nobodyOpen and showOverdue derive display facts from the stored amounts, type, status
 * and sub-packet list. The remaining members are plain accessors that fill and read the fields.
 */
package com.belrebex.qoffice.biz.redpacket.model;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class RedPacketDetailVO {
    private long id;
    private int type;
    private long totalMoney;
    private String content;
    private RedUserVO fromUser;
    private int status;
    private long orgId;
    private long groupId;
    private RedPacketLocationVO rplInfo;
    /**
     * One entry per share of the packet; pickMoney and nobodyOpen count an entry as opened when
     * its openTime is above zero.
     */
    private List<SubRedPacketDetailVO> subRedPackets;
    private long openMoney;
    private long totalNum;
    private long openNum;
    private long sendTime;
    private boolean isDup;
    private long dupTime;


    /**
     * True only when a sender is set and its uid equals the current account's user id; a missing
     * sender gives false rather than an exception.
     */
    public boolean fromMe() {
        return fromUser != null && StringUtils.isEqual(AccountManager.getInstance().getUserId(), fromUser.getUid());
    }

    /**
     * Returns the isAddAccount flag of the first sub-packet that belongs to the current user,
     * whether or not that share has been opened. Returns false when the list is empty or no entry
     * matches.
     */
    public boolean moneyIntoAccount() {
        if (CollectionUtils.isNotEmpty(subRedPackets)) {
            for (SubRedPacketDetailVO subRedPacketDetailVO : subRedPackets) {
                if (subRedPacketDetailVO.belongMe()) {
                    return subRedPacketDetailVO.getIsAddAccount();
                }
            }
        }
        return false;
    }

    /**
     * Unlike moneyIntoAccount, this skips the current user's entries whose openTime is zero or
     * less, so the amount comes from the user's first opened share; returns 0 when there is none.
     */
    public long pickMoney() {
        if (CollectionUtils.isNotEmpty(subRedPackets)) {
            for (SubRedPacketDetailVO subRedPacketDetailVO : subRedPackets) {
                if (subRedPacketDetailVO.belongMe() && subRedPacketDetailVO.getOpenTime() > 0) {
                    return subRedPacketDetailVO.getMoney();
                }
            }
        }
        return 0;
    }

    /**
     * Only type 4 and type 3 packets have a fixed share per person, and every other type gives 0.
     * Integer division drops the remainder, so a totalMoney of 1000 over a totalNum of 3 gives
     * 333.
     */
    public long eachMoney() {
        if (isLocationType() || isBelongType()) {
            return totalMoney / totalNum;
        }
        return 0;
    }


    /**
     * True when the list is empty or every entry has an openTime of zero or less; a single opened
     * share makes it false.
     */
    public boolean nobodyOpen() {
        if (CollectionUtils.isEmpty(subRedPackets)) {
            return true;
        } else {
            for (SubRedPacketDetailVO subRedPacketDetailVO : subRedPackets) {
                if (subRedPacketDetailVO.getOpenTime() > 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * True only when isDup is set and status is anything other than 3.
     */
    public boolean showOverdue() {
        if (isDup && status != 3) {
            return true;
        }
        return false;
    }

    public boolean isBelongType() {
        return type == 3;
    }

    public boolean isLuckType() {
        return type == 2;
    }

    public boolean isSingleType() {
        return type == 1;
    }

    public boolean isLocationType() {
        return type == 4;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RedUserVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(RedUserVO fromUser) {
        this.fromUser = fromUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public RedPacketLocationVO getRplInfo() {
        return rplInfo;
    }

    public void setRplInfo(RedPacketLocationVO rplInfo) {
        this.rplInfo = rplInfo;
    }

    public List<SubRedPacketDetailVO> getSubRedPackets() {
        return subRedPackets;
    }

    public void setSubRedPackets(List<SubRedPacketDetailVO> subRedPackets) {
        this.subRedPackets = subRedPackets;
    }

    public long getOpenMoney() {
        return openMoney;
    }

    public void setOpenMoney(long openMoney) {
        this.openMoney = openMoney;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public long getOpenNum() {
        return openNum;
    }

    public void setOpenNum(long openNum) {
        this.openNum = openNum;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean getIsDup() {
        return isDup;
    }

    public void setIsDup(boolean isDup) {
        this.isDup = isDup;
    }

    public long getDupTime() {
        return dupTime;
    }

    public void setDupTime(long dupTime) {
        this.dupTime = dupTime;
    }
}
