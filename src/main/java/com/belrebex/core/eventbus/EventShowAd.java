package com.belrebex.core.eventbus;

/**
 * Posted (sticky) to show an advert image that opens jumpUrl.
 */
public class EventShowAd {

    private String imgUrl;
    private String jumpUrl;

    public EventShowAd(String imgUrl, String jumpUrl) {
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
    }
}
