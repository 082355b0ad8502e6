package com.belrebex.qoffice.biz.im.model;

/**
 * Payload of a traffic bonus message (type 28): the gift whose details the chat opens.
 */
public class BonusVo {

    private long giveDetailId;

    public long getGiveDetailId() {
        return giveDetailId;
    }
}
