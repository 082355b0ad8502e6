package com.belrebex.core.common.jsbridge.model;

/**
 * A Wi-Fi network handed to a page: its name and its access point's address.
 */
public class WifiInfoVo {

    private final String ssid;
    private final String bssid;

    public WifiInfoVo(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
