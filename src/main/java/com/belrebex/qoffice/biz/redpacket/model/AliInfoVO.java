/*
 * Holds the bound account's buyer id and nick. RedPacketMapper.ace2Vo fills both from a
 * UserBindAccountResponse, and the setters do no checks.
 */
package com.belrebex.qoffice.biz.redpacket.model;

/**
 * The Alipay account bound for red packets.
 */
public class AliInfoVO {

    private String buyerAccountId;
    private String nick;

    public String getBuyerAccountId() {
        return buyerAccountId;
    }

    public String getNick() {
        return nick;
    }

    public void setBuyerAccountId(String buyerAccountId) {
        this.buyerAccountId = buyerAccountId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
