/*
 * Marker event with no fields; MyselfFragment posts one to EventBus for each banner click.
 */
package com.belrebex.qoffice.biz.enterpriseserve;

/**
 * Banner点击事件
 */

public class BannerClickEvent {
    public BannerClickEvent() {
    }
}
