package com.belrebex.qoffice.biz.redpacket.model;

/**
 * The result of creating a red packet: its id and how to pay for it.
 */
public class CreateResultVO {

    public String id;
    public String payUrl;
    public int paytype;
}
