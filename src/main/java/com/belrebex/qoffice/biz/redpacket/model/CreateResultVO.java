package com.belrebex.qoffice.biz.redpacket.model;

/**
 * The result of creating a red packet: its id and how to pay for it.
 */
public class CreateResultVO {
    public long id;
    public String payUrl;
    public int paytype;

    public CreateResultVO(long id, String payUrl, int paytype) {
        this.id = id;
        this.payUrl = payUrl;
        this.paytype = paytype;
    }
}
