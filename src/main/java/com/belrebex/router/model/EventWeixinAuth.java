package com.belrebex.router.model;

/**
 * Posted with the result of a WeChat payment, handed on to the web page that asked for it.
 */
public class EventWeixinAuth {

    public String payInfo;
}
