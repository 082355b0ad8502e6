package com.belrebex.qoffice.biz.orderphonemeeting.model;

/**
 * A row of the booked phone meeting list: a section row of a type, or a meeting.
 */
public class OrderListItemVo {

    private OrderPhoneVo orderPhoneVo;
    private int type;

    public OrderListItemVo(int type) {
        this.type = type;
    }

    public OrderListItemVo(OrderPhoneVo orderPhoneVo, int type) {
        this.orderPhoneVo = orderPhoneVo;
        this.type = type;
    }

    public OrderPhoneVo getOrderPhoneVo() {
        return orderPhoneVo;
    }

    public int getType() {
        return type;
    }
}
