package com.belrebex.qoffice.biz.orderphonemeeting.model;

import java.util.List;

/**
 * The booked phone meetings by kind: not begun, cancelled, over.
 */
public class OrderListKindVo {

    public List<OrderPhoneVo> cancel;
    public List<OrderPhoneVo> over;
    public List<OrderPhoneVo> unbegin;

    public OrderListKindVo(List<OrderPhoneVo> unbegin, List<OrderPhoneVo> cancel, List<OrderPhoneVo> over) {
        this.unbegin = unbegin;
        this.cancel = cancel;
        this.over = over;
    }

    public OrderListKindVo() {
    }
}
